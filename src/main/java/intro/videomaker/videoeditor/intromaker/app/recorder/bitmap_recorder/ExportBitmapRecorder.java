/*
 * Runs an export on a worker thread. onStarted posts the start callback and launches record.
 * record draws each frame into the inherited bitmap, copies it onto an encoder canvas and writes
 * it with its timestamp. Listener calls go to the main looper, and post drops them when no
 * listener is set. The volatile cancelled flag is set by stopRecording on the caller's thread and
 * read by the worker to decide whether to report the end.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import intro.videomaker.videoeditor.intromaker.app.recorder.encoder.FrameRecorder;
import intro.videomaker.videoeditor.intromaker.app.recorder.gl.SizedRecorderListener;

/**
 * Export recorder: draws every frame off the main thread and encodes it into an MP4 at path. The
 * listener hears, on the main thread, onRecordingStarted when the run starts,
 * onProgress(position, duration) after each frame and onRecordingFinished(success) at the end; a
 * cancelled run reports nothing.
 */
public class ExportBitmapRecorder extends BitmapRecorder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String path;
    private volatile boolean cancelled;

    public ExportBitmapRecorder(String path, Bitmap bitmap, int frameRate, int bitRate) {
        super(bitmap, frameRate, bitRate);
        this.path = path;
    }

    @Override
    protected void onStarted() {
        cancelled = false;
        // The listener is captured once, so the start, finish and worker code all use the listener
        // present when the run began.
        final SizedRecorderListener listener = this.listener;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRecordingStarted();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                record(listener);
            }
        }, "ExportBitmapRecorder").start();
    }

    private void record(final SizedRecorderListener listener) {
        boolean success = false;
        FrameRecorder recorder = null;
        try {
            recorder = new intro.videomaker.videoeditor.intromaker.app.recorder.encoder.BitmapRecorder(
                    path, width, height, bitRate, frameRate);
            boolean more = true;
            while (more && isRecording()) {
                // drawFrame reports whether frames remain after this one, so the last frame is
                // still encoded before the loop ends.
                more = drawFrame(frameIndex);
                Canvas canvas = recorder.obtainCanvas();
                canvas.drawBitmap(bitmap, 0, 0, null);
                recorder.unlockCanvas(canvas);
                // The timestamp is in microseconds, and the long cast keeps the product from
                // overflowing int past frame 2147; frame 45 at 30 fps gives 1,500,000.
                recorder.writeFrame((long) frameIndex * 1000000 / frameRate, frameIndex);
                onProgress(frameIndex * 1000 / frameRate, totalFrames * 1000 / frameRate);
                frameIndex++;
            }
            // A stop before the last frame leaves the file unfinished.
            if (!more) {
                recorder.finish();
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (recorder != null) {
                // The release sits in finally, so the encoder is freed after a failure as well as
                // after success.
                recorder.release();
            }
        }
        // This calls the base stop directly, so cancelled keeps whatever value an earlier
        // stopRecording call gave it.
        super.stopRecording(cancelled);
        if (!cancelled) {
            final boolean result = success;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onRecordingFinished(result);
                }
            });
        }
    }

    @Override
    protected void onProgress(final int position, final int duration) {
        final SizedRecorderListener listener = this.listener;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(position, duration);
            }
        });
    }

    private void post(Runnable runnable) {
        if (listener != null) {
            mainHandler.post(runnable);
        }
    }

    @Override
    public void stopRecording(boolean cancel) {
        // The flag is set before the base stop, so the worker sees the cancel once recording ends.
        cancelled = cancel;
        super.stopRecording(cancel);
    }
}
