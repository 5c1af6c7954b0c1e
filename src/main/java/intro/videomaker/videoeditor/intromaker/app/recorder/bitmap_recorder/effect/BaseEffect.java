/*
 * Gives a canvas-drawn effect a second bitmap, the size of the frame and made through a
 * BitmapSupplier, which subclasses paint into the frame bitmap while they draw each frame.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;

public abstract class BaseEffect
        extends CanvasFrame
{
    private BitmapSupplier bitmapSupplier;
    private Bitmap effectBitmap;

    public BaseEffect( BitmapSupplier bitmapSupplier )
    {
        this.bitmapSupplier = bitmapSupplier;
    }

    public Bitmap getEffectBitmap()
    {
        if ( this.effectBitmap == null )
        {
            // Made on first use at the frame's current size, so setBitmap must already have run;
            // before that, width and height are 0.
            this.effectBitmap = this.bitmapSupplier.createBitmap( getWidth(), getHeight() );
        }

        return this.effectBitmap;
    }

    protected void drawEffectBitmap( Canvas canvas, Paint paint )
    {
        canvas.drawBitmap( getEffectBitmap(), 0, 0, paint );
    }

    @Override
    public void reset()
    {
        // Drops the cached bitmap so the next use asks the supplier again, at whatever the frame
        // size is then.
        this.effectBitmap = null;
    }
}
