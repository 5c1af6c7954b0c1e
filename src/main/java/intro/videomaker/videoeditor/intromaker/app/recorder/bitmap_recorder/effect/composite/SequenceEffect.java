/*
 * Plays all its slides at once: each gets the same time, the duration is the longest child's, and
 * the group is done only when every child reports done.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.composite;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.FrameGroup;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.FrameSlide;

import java.util.Iterator;
import java.util.List;

public class SequenceEffect
        extends FrameGroup
{
    public SequenceEffect()
    {

    }

    @Override
    public int getDuration()
    {
        int duration = 0;
        Iterator<FrameSlide> it = getSlides().iterator();

        while ( it.hasNext() )
        {
            FrameSlide slide = it.next();
            // Takes the maximum, not the sum; an empty group has duration 0, and its update
            // returns true.
            duration = slide.getDuration() > duration ? slide.getDuration() : duration;
        }

        return duration;
    }

    @Override
    public boolean update( int time, int duration )
    {
        boolean finish = true;

        List<FrameSlide> slides = getSlides();

        for ( int i = 0; i < slides.size(); i++ )
        {
            // Each slide is updated on every call, even after one reports unfinished, and in list
            // order, so later slides draw over earlier ones.
            boolean slideFinish = slides.get( i ).update( time, duration );

            if ( !slideFinish )
            {
                finish = false;
            }
        }

        return finish;
    }

}
