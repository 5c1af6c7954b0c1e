/*
 * Splits the frame into count equal strips and fills part of each strip with the effect bitmap.
 * The filled part grows from one edge of every strip by the fraction start + (end - start) *
 * ratio. FenceSide picks which edge, and whether the strips are columns or rows. Each constant
 * does its own geometry in drawFence and reads the effect's private fields directly. By default
 * the side is ToRight and the range is 0 to 1, so the strips fill from empty to full.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.transform;

import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.BaseEffect;

public class FenceDirection
        extends BaseEffect
{
    /**
     * Antialiased paint that carries the effect bitmap as its shader only while drawCanvas runs.
     */
    private Paint paint;
    private FenceSide side;
    private float start;
    /**
     * Number of strips; it must be positive, because every side divides by it.
     */
    private int count;
    private float end;

    public enum FenceSide
    {
        ToLeft
                {
                    @Override
                    void drawFence( FenceDirection effect, Canvas canvas, float ratio )
                    {
                        int width = effect.getWidth();
                        // Integer division: width 725 with count 6 gives 120-pixel columns, and
                        // the rightmost 5 pixels are never covered.
                        int itemWidth = width / effect.count;
                        int height = effect.getHeight();

                        for ( int i = 0; i < effect.count; i++ )
                        {
                            // Right edge of column i; the fill grows leftward from here.
                            int space = ( i + 1 ) * itemWidth;

                            // Example: start 0, end 1, ratio 0.25 and itemWidth 120 give w 30, so
                            // the rectangle spans space - 30 to space.
                            float w = ( effect.start + ( effect.end - effect.start ) * ratio )
                                    * itemWidth;

                            float x = space - w;

                            float y = 0;

                            canvas.drawRect( x, y, space, height, effect.paint );
                        }
                    }
                },
        ToRight
                {
                    @Override
                    void drawFence( FenceDirection effect, Canvas canvas, float ratio )
                    {
                        int width = effect.getWidth();
                        int itemWidth = width / effect.count;
                        int height = effect.getHeight();

                        for ( int i = 0; i < effect.count; i++ )
                        {
                            // Left edge of column i; the fill grows rightward from here.
                            int space = i * itemWidth;

                            float w = ( effect.start + ( effect.end - effect.start ) * ratio )
                                    * itemWidth;

                            float x = space;

                            float y = 0;

                            canvas.drawRect( x, y, x + w, height, effect.paint );
                        }
                    }
                },
        ToTop
                {
                    @Override
                    void drawFence( FenceDirection effect, Canvas canvas, float ratio )
                    {
                        int height = effect.getHeight();
                        // Rows instead of columns, divided the same way along the height, with any
                        // leftover pixels at the bottom.
                        int itemHeight = height / effect.count;
                        int width = effect.getWidth();

                        for ( int i = 0; i < effect.count; i++ )
                        {
                            // Bottom edge of row i; the fill grows upward.
                            int space = ( i + 1 ) * itemHeight;

                            float h = ( effect.start + ( effect.end - effect.start ) * ratio )
                                    * itemHeight;

                            float x = 0;

                            float y = space - h;

                            canvas.drawRect( x, y, width, space, effect.paint );
                        }
                    }
                },
        ToBottom
                {
                    @Override
                    void drawFence( FenceDirection effect, Canvas canvas, float ratio )
                    {
                        int height = effect.getHeight();
                        int itemHeight = height / effect.count;
                        int width = effect.getWidth();

                        for ( int i = 0; i < effect.count; i++ )
                        {
                            // Top edge of row i; the fill grows downward.
                            int space = i * itemHeight;

                            float h = ( effect.start + ( effect.end - effect.start ) * ratio )
                                    * itemHeight;

                            float x = 0;

                            float y = space;

                            canvas.drawRect( x, y, width, y + h, effect.paint );
                        }
                    }
                };

        abstract void drawFence( FenceDirection effect, Canvas canvas, float ratio );
    }

    public FenceDirection( BitmapSupplier bitmapSupplier, int count )
    {
        super( bitmapSupplier );
        this.paint = new Paint();
        this.paint.setAntiAlias( true );
        // With start left at 0 and end at 1, the default range is 0 to 1, so the strips fill
        // completely over the slide.
        this.side = FenceSide.ToRight;
        this.end = 1.0f;
        this.count = count;
    }

	/**
	 * Both values are fractions of one strip: 0 leaves it empty and 1 fills it; values above 1
	 * reach past the strip edge into its neighbour.
	 */
	public FenceDirection setRange(float start, float end)
	{
		this.start = start;
		this.end = end;
		
		return this;
	}
	
	public FenceDirection setSide(FenceSide side)
	{
		this.side = side;
		return this;
	}

	@Override
	protected void drawCanvas( Canvas canvas, float ratio )
	{		
		// The shader is built every frame from getEffectBitmap, so a bitmap made again after reset
		// is picked up.
		this.paint.setShader( new BitmapShader( getEffectBitmap(), Shader.TileMode.REPEAT,
				Shader.TileMode.REPEAT ) );
		
		// The shader stays on the paint until the side has drawn every strip.
		side.drawFence( this, canvas, ratio );
		
		this.paint.setShader( null );
	}

}
