/*
 * Adapts FrameSink to canvas drawing. One reused Canvas is bound to the incoming bitmap for the
 * call and handed to renderFrame along with that bitmap's size.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.renderer.drawer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.renderer.FrameSink;

public abstract class BitmapFrameRenderer implements FrameSink {
    private Canvas canvas = new Canvas();

    protected abstract void renderFrame(Canvas canvas, int time, int width, int height);

    @Override
    public void render(Bitmap bitmap, int time) {
        this.canvas.setBitmap(bitmap);
        renderFrame(this.canvas, time, bitmap.getWidth(), bitmap.getHeight());
        // Unbinding keeps the canvas from holding the bitmap between frames.
        this.canvas.setBitmap(null);
    }
}
