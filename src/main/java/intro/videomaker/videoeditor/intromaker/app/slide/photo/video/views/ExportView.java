package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.views;

/**
 * What the audio controller needs of the screen: the chosen audio's title, and whether the preview is playing.
 */
public interface ExportView {

    void hideAudioTitle();

    void showAudioTitle(String title);

    int getPlayVisibility();
}
