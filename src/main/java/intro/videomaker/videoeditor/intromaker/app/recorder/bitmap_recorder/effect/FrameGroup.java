/*
 * Groups child slides under one parent: setBitmap and reset pass from the group to every child,
 * while subclasses decide in update how the children are timed. The group draws nothing itself.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class FrameGroup
		extends FrameSlide
{
	private ArrayList<FrameSlide> slides;

	public FrameGroup()
	{
		this.slides = new ArrayList<FrameSlide>();
	}

	public List<FrameSlide> getSlides()
	{
		return this.slides;
	}

	@Override
	public void setBitmap( Bitmap bitmap )
	{
		super.setBitmap( bitmap );
		// Only slides already added receive the bitmap, so add slides before calling setBitmap.
		Iterator<FrameSlide> it = this.slides.iterator();

		while ( it.hasNext() )
		{
			it.next().setBitmap( bitmap );
		}
	}

	public FrameGroup addSlide( FrameSlide slide )
	{
		this.slides.add( slide );
		return this;
	}

	@Override
	protected void onFrame( float ratio )
	{

	}

	@Override
	public void reset()
	{
		super.reset();

		Iterator<FrameSlide> it = this.slides.iterator();

		while ( it.hasNext() )
		{
			it.next().reset();
		}
	}
}
