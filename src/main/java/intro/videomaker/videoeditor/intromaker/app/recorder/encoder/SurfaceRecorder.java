/*
 * FrameRecorder that draws onto a VideoEncoderCore's input surface. Unlocking the canvas posts the
 * frame to the encoder, writeFrame queues the frame's time and drains output, and finish ends the
 * stream.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.encoder;

import android.graphics.Canvas;
import android.os.Build;
import android.view.Surface;

import java.io.File;

public class SurfaceRecorder implements FrameRecorder {
    private VideoEncoderCore encoder;
    private Surface inputSurface;

    public SurfaceRecorder(String path, int width, int height, int bitRate, int frameRate) {
        encoder = new VideoEncoderCore(width, height, bitRate, new File(path), frameRate);
        inputSurface = encoder.getInputSurface();
    }

    @Override
    public Canvas obtainCanvas() {
        // From API 23 a hardware canvas is tried first; if locking it throws, a software canvas
        // over the whole surface is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return inputSurface.lockHardwareCanvas();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return inputSurface.lockCanvas(null);
    }

    @Override
    public void unlockCanvas(Canvas canvas) {
        inputSurface.unlockCanvasAndPost(canvas);
    }


    @Override
    public void release() {
        encoder.release();
    }

    @Override
    public void writeFrame(long presentTimeUs, int frameIndex) {
        // frameIndex is not used; the encoder matches each queued time to its output samples in
        // queue order.
        encoder.queueFrame(presentTimeUs);
    }

    @Override
    public void finish() {
        encoder.drainEncoder(true);
    }
}
