package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.views;

/**
 * Screen contract an export step uses to stop its loading state and show text.
 */
public interface ExportView {

    void hideLoading();

    void showMessage(String value);

    int getCount();
}
