/*
 * Reveals or hides the effect bitmap through a shape whose size follows current = start + (end -
 * start) * ratio, drawn with a paint that tiles the effect bitmap. Each SlideDirection constant
 * builds its own shape from that value: centred bands, diagonal bands, bars closing in from two
 * edges, or triangles from two corners. The defaults are direction Left, start 1 and end 0, so the
 * shape shrinks from full to nothing over the slide.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.transform;

import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.BaseEffect;

public class SlideInEffect extends BaseEffect
{
	private Paint paint;
	private SlideDirection direction;
	private float end;
	private float start;

    public enum SlideDirection
    {
        /**
         * A full-height band centred horizontally: width 720, start 1, end 0 and ratio 0.25 give
         * current 0.75, w 540, and x from 90 to 630.
         */
        Left
        {
            @Override
            void drawSlide( SlideInEffect effect, Canvas canvas, float ratio )
            {
                int width = effect.getWidth();
                float current = effect.start + ( effect.end - effect.start ) * ratio;
                float w = current * width;
                float x = ( width - w ) / 2;
                float y = 0;
                canvas.drawRect( x, y, x + w, effect.getHeight(), effect.paint );
            }
        },
        /**
         * Like Left along the height: a full-width band centred vertically, current * height tall.
         */
        Top
        {
            @Override
            void drawSlide( SlideInEffect effect, Canvas canvas, float ratio )
            {
                int height = effect.getHeight();
                float current = effect.start + ( effect.end - effect.start ) * ratio;
                float h = current * height;
                float y = ( height - h ) / 2;
                float x = 0;
                canvas.drawRect( x, y, effect.getWidth(), y + h, effect.paint );
            }
        },
        /**
         * A band along the diagonal from top-right to bottom-left, cut by two corner triangles
         * with legs w; y coordinates also use width, so the shape covers only a width-by-width
         * square at the top.
         */
        LeftTop
        {
            // One Path per constant, reused across calls and by every effect with this direction,
            // so it is reset before each rebuild.
            Path path = new Path();

            @Override
            void drawSlide( SlideInEffect effect, Canvas canvas, float ratio )
            {
                int width = effect.getWidth();
                float current = effect.start + ( effect.end - effect.start ) * ratio;
                // Leg of each cut corner: current 1 gives w 0 and the full square, while current 0
                // gives w equal to width and a zero-area line from top-right to bottom-left.
                float w = width - current * width;

                path.reset();

                path.moveTo( w, 0 );
                path.lineTo( width, 0 );
                path.lineTo( width, width - w );
                path.lineTo( width - w, width );
                path.lineTo( 0, width );
                path.lineTo( 0, w );
                path.close();

                canvas.drawPath( path, effect.paint );
            }
        },
        /**
         * Mirror of LeftTop along the top-left to bottom-right diagonal; here w = current * width
         * is how far the outline reaches along the top and left edges, and current 0 collapses it
         * onto that diagonal.
         */
        RightTop
        {
            Path path = new Path();

            @Override
            void drawSlide( SlideInEffect effect, Canvas canvas, float ratio )
            {
                int width = effect.getWidth();
                float current = effect.start + ( effect.end - effect.start ) * ratio;
                float w = current * width;
                path.reset();
                path.moveTo( 0, 0 );
                path.lineTo( w, 0 );
                path.lineTo( width, width - w );
                path.lineTo( width, width );
                path.lineTo( width - w, width );
                path.lineTo( 0, w );
                path.close();

                canvas.drawPath( path, effect.paint );
            }
        },
        /**
         * Two full-height bars from the left and right edges, each w / 2 wide, closing toward the
         * centre: width 720 and current 0.5 give bars from 0 to 180 and from 540 to 720.
         */
        CenterToLeft
        {
            @Override
            void drawSlide( SlideInEffect effect, Canvas canvas, float ratio )
            {
                int width = effect.getWidth();
                float current = effect.start + ( effect.end - effect.start ) * ratio;
                float w = current * width;

                canvas.drawRect( 0, 0, w / 2, effect.getHeight(), effect.paint );
                canvas.drawRect( width - w / 2, 0, width, effect.getHeight(), effect.paint );
            }
        },
        /**
         * Like CenterToLeft, with the bars coming from the top and bottom edges.
         */
        CenterToTop
        {
            @Override
            void drawSlide( SlideInEffect effect, Canvas canvas, float ratio )
            {
                int height = effect.getHeight();
                float current = effect.start + ( effect.end - effect.start ) * ratio;
                float h = current * height;

                canvas.drawRect( 0, 0, effect.getWidth(), h / 2, effect.paint );
                canvas.drawRect( 0, height - h / 2, effect.getWidth(), height, effect.paint );
            }
        },
        /**
         * Two right triangles that grow from the top-left and bottom-right corners; at current 1
         * they meet along the diagonal and fill the frame, and at current 0 they have zero area.
         */
        CenterToLeftTop
        {
            Path path = new Path();
            Path path1 = new Path();

            @Override
            void drawSlide( SlideInEffect effect, Canvas canvas, float ratio )
            {
                int width = effect.getWidth();
                int height = effect.getHeight();
                float current = effect.start + ( effect.end - effect.start ) * ratio;
                // Example, 720 by 1280 at current 0.5: w is 360, so the top-left triangle has legs
                // of 360 across and 920 down, and the bottom-right triangle has the same legs from
                // its corner.
                float w = width - current * width;

                path.reset();

                path.moveTo( 0, 0 );
                path.lineTo( 0, height - w );
                path.lineTo( width - w, 0 );
                path.close();

                path1.reset();
                path1.moveTo( width, height );
                path1.lineTo( w, height );
                path1.lineTo( width, w );
                path1.close();

                canvas.drawPath( path, effect.paint );
                canvas.drawPath( path1, effect.paint );
            }
        },
        /**
         * Like CenterToLeftTop, with the triangles growing from the top-right and bottom-left
         * corners.
         */
        CenterToRightTop
        {
            Path path = new Path();
            Path path1 = new Path();

            @Override
            void drawSlide( SlideInEffect effect, Canvas canvas, float ratio )
            {
                int width = effect.getWidth();
                int height = effect.getHeight();
                float current = effect.start + ( effect.end - effect.start ) * ratio;
                float w = width - current * width;

                path.reset();

                path.moveTo( width, 0 );
                path.lineTo( w, 0 );
                path.lineTo( width, height - w );
                path.close();

                path1.reset();
                path1.moveTo( 0, height );
                path1.lineTo( 0, w );
                path1.lineTo( width - w, height );
                path1.close();

                canvas.drawPath( path, effect.paint );
                canvas.drawPath( path1, effect.paint );
            }
        };

        abstract void drawSlide( SlideInEffect effect, Canvas canvas, float ratio );
    }

	public SlideInEffect(BitmapSupplier bitmapSupplier)
	{
		super(bitmapSupplier);
		this.paint = new Paint();
		this.paint.setAntiAlias( true );
        this.direction = SlideDirection.Left;
        // end stays at 0, so by default the shape goes from full to empty.
        this.start = 1;
	}

	/**
	 * Fractions of the frame size that current moves between as ratio goes from 0 to 1.
	 */
	public SlideInEffect setRange(float start, float end)
	{
		this.start = start;
		this.end = end;
		
		return this;
	}
	
	public SlideInEffect setDirection(SlideDirection direction)
	{
		this.direction = direction;
		return this;
	}

	@Override
	protected void drawCanvas( Canvas canvas, float ratio )
	{		
		// The shader is rebuilt every frame, so an effect bitmap made again after reset is used.
		this.paint.setShader( new BitmapShader( getEffectBitmap(), Shader.TileMode.REPEAT,
				Shader.TileMode.REPEAT ) );
		
		direction.drawSlide( this, canvas, ratio );
		
		// Clearing the shader keeps the paint from referring to the bitmap between frames.
		this.paint.setShader( null );
	}
}
