/*
 * Drawing and encoding steps shared by the bitmap-based and surface-based recorders.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.encoder;

import android.graphics.Canvas;

public interface FrameRecorder {
    Canvas obtainCanvas();
    void unlockCanvas(Canvas canvas);
    void release();
    void writeFrame(long presentTimeUs, int frameIndex);
    void finish();
}
