package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder;

/**
 * Draws the frames of one run into the recorder's bitmap. BitmapRecorder calls start before the
 * first frame and release when the run is dropped.
 */
public interface FrameProcessor {
    void start();

    void release();

    /**
     * Draws the frame at frameIndex * 1000 / frameRate ms and returns whether frames remain after
     * it.
     */
    boolean processFrame(int frameIndex, int frameRate);

    int getFrameCount();
}
