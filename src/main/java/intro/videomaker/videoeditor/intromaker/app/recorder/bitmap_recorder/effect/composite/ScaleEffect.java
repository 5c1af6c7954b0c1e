/*
 * Runs a source slide together with a CircleEffect as a SequenceEffect, so the circle is drawn
 * over the source on the shared frame bitmap at each update.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.composite;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.FrameSlide;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.transform.CircleEffect;

import java.util.Iterator;

public class ScaleEffect
        extends SequenceEffect
{
    public ScaleEffect( FrameSlide source, BitmapSupplier bitmapSupplier )
    {
        super();
        addSlide( source );
        addSlide( new CircleEffect( bitmapSupplier ) );
    }

    public ScaleEffect setRadius( float startRadius, float endRadius )
    {
        // Relies on the CircleEffect being the second slide the constructor adds.
        CircleEffect circleEffect = (CircleEffect) getSlides().get( 1 );
        circleEffect.setRadius( startRadius, endRadius );
        return this;
    }

    @Override
    public void setDuration( int duration )
    {
        super.setDuration( duration );

        // Children share the group's duration so both reach ratio 1 together.
        Iterator<FrameSlide> it = getSlides().iterator();

        while ( it.hasNext() )
        {
            it.next().setDuration( duration );
        }
    }

}
