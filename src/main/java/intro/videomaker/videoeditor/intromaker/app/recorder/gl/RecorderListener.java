package intro.videomaker.videoeditor.intromaker.app.recorder.gl;

/**
 * Hears when a recording run starts and when it ends, with whether it succeeded.
 */
public interface RecorderListener {

    void onRecordingFinished(boolean success);
    void onRecordingStarted();

}
