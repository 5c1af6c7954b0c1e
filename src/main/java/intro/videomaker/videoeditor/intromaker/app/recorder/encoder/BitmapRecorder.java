/*
 * FrameRecorder that draws frames into the bitmap supplied by a FrameToMp4Ex encoder and passes
 * frame indices to it; presentation times are ignored.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.encoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.zentertain.video.medialib.FrameToMp4Ex;

import java.io.File;

public class BitmapRecorder implements FrameRecorder {
    /**
     * A single reused canvas, bound to the encoder's bitmap in obtainCanvas and detached in
     * unlockCanvas.
     */
    private final Canvas canvas = new Canvas();
    Bitmap bitmap;
    FrameToMp4Ex encoder;

    File file;
    int width;
    int height;
    int frameRate;
    int bitRate;

    public BitmapRecorder(String path, int width, int height, int bitRate, int frameRate) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        file = new File(path);
        this.frameRate = frameRate;
        encoder = new FrameToMp4Ex(path, width, height, bitRate);
        bitmap = encoder.getFrameBitmap();
    }

    @Override
    public Canvas obtainCanvas() {
        canvas.setBitmap(bitmap);
        return canvas;
    }

    @Override
    public void unlockCanvas(Canvas canvas) {
        canvas.setBitmap(null);
    }

    @Override
    public void release() {
        encoder.release();
    }

    @Override
    public void writeFrame(long presentTimeUs, int frameIndex) {
        encoder.writeFrame(frameIndex);
    }

    @Override
    public void finish() {
        // Passes -1 to the encoder's writeFrame in place of a frame index; the encoder is freed
        // separately, in release.
        encoder.writeFrame(-1);
    }
}
