/*
 * Adapts FrameSlide so subclasses draw each frame through one reused Canvas aimed at the slide's
 * current bitmap.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect;

import android.graphics.Canvas;

public abstract class CanvasFrame
        extends FrameSlide
{
    private final Canvas canvas;

    public CanvasFrame()
    {
        this.canvas = new Canvas();
    }

    @Override
    protected void onFrame( float ratio )
    {
        this.canvas.setBitmap( getBitmap() );
        drawCanvas( this.canvas, ratio );
        // Detaching leaves the canvas holding no bitmap between frames.
        this.canvas.setBitmap( null );
    }

    protected abstract void drawCanvas( Canvas canvas, float ratio );

}
