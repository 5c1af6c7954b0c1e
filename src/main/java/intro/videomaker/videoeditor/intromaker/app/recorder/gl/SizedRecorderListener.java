package intro.videomaker.videoeditor.intromaker.app.recorder.gl;

/**
 * Adds a progress callback, position and duration in ms, on top of the start and end callbacks.
 */
public interface SizedRecorderListener extends RecorderListener {

    void onProgress(int position, int duration);
}
