/*
 * Fills a circle centred on the frame with the effect bitmap, its radius moving linearly from
 * startRadius to endRadius as ratio goes from 0 to 1.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.transform;

import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.BaseEffect;

public class CircleEffect
        extends BaseEffect
{
    private Paint paint;
    private float startRadius;
    private float endRadius;

    public CircleEffect( BitmapSupplier bitmapSupplier )
    {
        super( bitmapSupplier );
        this.paint = new Paint();
        this.paint.setAntiAlias( true );
    }

    public CircleEffect setRadius( float startRadius, float endRadius )
    {
        this.startRadius = startRadius;
        this.endRadius = endRadius;

        return this;
    }

    @Override
    protected void drawCanvas( Canvas canvas, float ratio )
    {
        // The tiled bitmap is the size of the frame, so each pixel inside the circle shows the
        // effect bitmap pixel at the same spot.
        this.paint.setShader( new BitmapShader( getEffectBitmap(), Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT ) );

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        // Radii count in half-widths: width 720 gives centerX 360, so start 0 and end 2 at ratio
        // 0.5 give a radius of 360 pixels.
        canvas.drawCircle( centerX, centerY,
                ( this.startRadius + ( this.endRadius - this.startRadius ) * ratio ) * centerX,
                this.paint );

        // Clearing the shader keeps the paint from referring to the bitmap between frames.
        this.paint.setShader( null );
    }
}
