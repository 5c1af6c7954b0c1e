/*
 * Plays its slides one after another: the total duration is the sum of the children's, and update
 * hands the time to the one slide whose window contains it, shifted to start at zero.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.composite;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.FrameGroup;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.FrameSlide;

import java.util.Iterator;
import java.util.List;

public class GroupEffect extends FrameGroup
{
	public GroupEffect()
	{
		super();
	}
	
	@Override
	public int getDuration()
	{
		int duration = 0;
		Iterator<FrameSlide> iterator = getSlides().iterator();
		
		while(iterator.hasNext())
		{
			duration += iterator.next().getDuration();
		}
		
		return duration;
	}

	@Override
	public boolean update( int time, int duration )
	{		
		boolean finish = false;
		List<FrameSlide> slides = getSlides();
		int totalDuration = 0;
		
		for(FrameSlide slide : slides)
		{			
			int slideDuration = slide.getDuration();
			
			// Windows include their end: with durations 1000 and 500, time 1000 gives the first
			// slide its final frame, and time 1200 gives the second slide time 200.
			if(time <= totalDuration + slideDuration)
			{
				slide.update( time - totalDuration, duration );
				return false;
			}
			
			totalDuration += slideDuration;
		}

        // Time past every window draws the last slide at its end and reports done; this needs at
        // least one slide.
        if ( !finish )
        {
            FrameSlide slide = slides.get( slides.size() - 1 );
            slide.update( slide.getDuration(), duration );
            finish = true;
        }

        return finish;
    }

}
