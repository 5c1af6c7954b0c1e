/*
 * Plays a source slide and a FenceDirection strip effect at once as a SequenceEffect. Both get the
 * same time and, through FrameGroup, the same bitmap. The fence is updated after the source, so
 * its strips are drawn on top. setSide and setRange pass straight to the fence.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.composite;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.FrameSlide;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.transform.FenceDirection;

import java.util.Iterator;

public class FenceEffect
        extends SequenceEffect
{

    public FenceEffect( FrameSlide source, BitmapSupplier bitmapSupplier, int count )
    {
        super();
        addSlide( source );
        addSlide( new FenceDirection( bitmapSupplier, count ) );
    }

    public FenceEffect setSide( FenceDirection.FenceSide side )
    {
        // Index 1 is the FenceDirection added second in the constructor; changing that order
        // breaks this cast.
        FenceDirection effect = (FenceDirection) getSlides().get( 1 );
        effect.setSide( side );
        return this;
    }

    public FenceEffect setRange( float start, float end )
    {
        FenceDirection effect = (FenceDirection) getSlides().get( 1 );
        effect.setRange( start, end );
        return this;
    }

    @Override
    public void setDuration( int duration )
    {
        super.setDuration( duration );

        // Every child gets the same duration so both reach ratio 1 on the same update.
        Iterator<FrameSlide> it = getSlides().iterator();

        while ( it.hasNext() )
        {
            it.next().setDuration( duration );
        }
    }

}
