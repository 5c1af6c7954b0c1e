package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.mock;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapRecorder;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.FrameSource;

/**
 * Preview recorder: draws the frames into its bitmap on the main thread at the frame rate and
 * writes no file. The listener hears onRecordingStarted when a run starts,
 * onProgress(position, duration) for each frame and onRecordingFinished(true) when the last frame
 * is shown.
 */
public class MockBitmapRecorder extends BitmapRecorder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            showFrame();
        }
    };
    private boolean paused;
    private View view;

    public MockBitmapRecorder(Bitmap bitmap, int frameRate, int bitRate) {
        super(bitmap, frameRate, bitRate);
    }

    /**
     * The view is redrawn after every frame.
     */
    void setView(View view) {
        this.view = view;
    }

    @Override
    protected void onStarted() {
        paused = false;
        if (listener != null) {
            listener.onRecordingStarted();
        }
        // The first frame shows at once; the rest follow at the frame rate.
        showFrame();
    }

    private void showFrame() {
        if (!isRecording() || paused) {
            return;
        }
        boolean more = drawFrame(frameIndex);
        if (view != null) {
            view.invalidate();
        }
        onProgress(frameIndex * 1000 / frameRate, getDuration());
        frameIndex++;
        if (more) {
            handler.postDelayed(nextFrame, frameInterval);
        } else {
            super.stopRecording(false);
            if (listener != null) {
                listener.onRecordingFinished(true);
            }
        }
    }

    @Override
    protected void onProgress(int position, int duration) {
        if (listener != null) {
            listener.onProgress(position, duration);
        }
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(nextFrame);
    }

    public void resume() {
        if (paused) {
            paused = false;
            handler.post(nextFrame);
        }
    }

    /**
     * A cancelled stop reports nothing; any other stop reports an unfinished run.
     */
    @Override
    public void stopRecording(boolean cancel) {
        boolean wasRecording = isRecording();
        super.stopRecording(cancel);
        handler.removeCallbacks(nextFrame);
        if (wasRecording && !cancel && listener != null) {
            listener.onRecordingFinished(false);
        }
    }

    public int getDuration() {
        return frameProcessor instanceof FrameSource ? ((FrameSource) frameProcessor).getDuration() : 0;
    }
}
