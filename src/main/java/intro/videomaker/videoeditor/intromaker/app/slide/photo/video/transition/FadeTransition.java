/*
 * Wraps the first image in one TransformEffect whose alpha runs from 1 to 0, with no GroupEffect
 * or paint step.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.FrameSlide;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.transform.TransformEffect;

/**
 * Fades the first image out
 */

public class FadeTransition extends PhotoTransition {

    /**
     * Returns 0 rather than a resource id, as getTitle does.
     */
    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public int getTitle() {
        return 0;
    }

    @Override
    public FrameSlide createEffect(BitmapSupplier first, BitmapSupplier second) {
        TransformEffect t1 = new TransformEffect(first);
        // Fixed at 500 ms, so setDuration on this transition does not change it.
        t1.setDuration(500);
        t1.applyAlpha(1f, 0f);
        return t1;
    }
}
