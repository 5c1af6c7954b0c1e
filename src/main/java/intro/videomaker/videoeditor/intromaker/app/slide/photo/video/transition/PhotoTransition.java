/*
 * Holds a duration, default 2000 ms, and a selected flag, and splits duration into in and out
 * times that subclasses feed into createEffect.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.FrameSlide;

/**
 * Photo transition
 */
public abstract class PhotoTransition {

    private int duration = 2000;
    private boolean selected;


    public void setDuration(int duration){
        this.duration = duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    public abstract int getIcon();

    public abstract int getTitle();

    public abstract FrameSlide createEffect(final BitmapSupplier first, final BitmapSupplier second);

    /**
     * Caps at 5000; otherwise 66% truncated, so 2000 gives 1320.
     */
    protected int getInTime() {
        return duration > 5000 ? 5000 : (int) (duration * 0.66);
    }

    /**
     * Past 5000 it is the remainder, so 6000 splits 5000 + 1000; otherwise 33% truncated, 660 for
     * 2000.
     */
    protected int getOutTime() {
        return duration > 5000 ? (duration - 5000) : (int) (duration * 0.33);
    }
}
