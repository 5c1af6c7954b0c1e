/*
 * Base for a timed animation step: update turns elapsed time into a ratio clamped at 1, passes it
 * through a linear interpolator and hands it to onFrame, which draws into the bitmap given to
 * setBitmap.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect;

import android.graphics.Bitmap;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public abstract class FrameSlide
{
    private int height;
    private int width;
    private Interpolator interpolator;
    private Bitmap bitmap;
    private int duration;

    public FrameSlide()
    {
        interpolator = new LinearInterpolator();
    }

    protected abstract void onFrame( float ratio );

    public void setDuration( int duration )
    {
        this.duration = duration;
    }

    public int getDuration()
    {
        return this.duration;
    }

    public void setBitmap( Bitmap bitmap )
    {
        this.bitmap = bitmap;
        // Width and height are copied here, so the bitmap must not be null, and later size changes
        // are not seen.
        this.width = this.bitmap.getWidth();
        this.height = this.bitmap.getHeight();
    }

    public Bitmap getBitmap()
    {
        return this.bitmap;
    }

    public int getHeight()
    {
        return this.height;
    }

    public int getWidth()
    {
        return this.width;
    }

    public boolean update( int time, int duration )
    {
        float ratio = (float) time / this.duration;

        // Example: time 1500 with duration 1000 gives 1.5, clamped to 1, so the last frame is
        // drawn and true is returned; duration 0 with a positive time also clamps to 1.
        if ( ratio > 1 )
        {
            ratio = 1;
        }

        onFrame( this.interpolator.getInterpolation( ratio ) );

        return ratio >= 1;
    }

    public void reset()
    {

    }

    public void release()
    {

    }

}
