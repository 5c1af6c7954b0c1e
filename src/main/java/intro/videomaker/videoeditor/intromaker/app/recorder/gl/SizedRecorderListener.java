package intro.videomaker.videoeditor.intromaker.app.recorder.gl;

/**
 * Adds a size-change callback on top of the recording-state callbacks.
 */
public interface SizedRecorderListener extends RecorderListener {

    void onSizeChanged(int width, int height);
}
