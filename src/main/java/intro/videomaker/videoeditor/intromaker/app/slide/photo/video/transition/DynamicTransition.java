/*
 * Builds a transition in which the second image shifts 60 pixels into place while the first image
 * runs a slide effect in one of eight random directions. Both effects are children of one
 * SequenceEffect and use the in time. The second image is then painted alone for the out time. The
 * offset and the direction are drawn again on every createEffect call, so two calls on one
 * instance can differ. Timing is read from getInTime and getOutTime when the effect is built, so
 * setDuration only affects effects created after it.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition;

import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.composite.GroupEffect;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.composite.SequenceEffect;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.FrameSlide;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.transform.PaintEffect;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.transform.SlideInEffect;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.transform.TransformEffect;

/**
 * 动态转场
 */

public class DynamicTransition extends PhotoTransition {
    @Override
    public int getIcon() {
        return R.mipmap.photo_edit_video_transition_dynamic;
    }

    @Override
    public int getTitle() {
        return R.string.photo_edit_video_transition_dynamic;
    }

    @Override
    public FrameSlide createEffect(BitmapSupplier first, BitmapSupplier second) {
        // t2 is declared as FrameSlide so that it can hold first a TransformEffect and then a
        // SlideInEffect, which is why every subclass-specific call on it needs a cast.
        FrameSlide t2;
        SequenceEffect in1;
        FrameSlide paintEffect2;
        GroupEffect slide = new GroupEffect();
        in1 = new SequenceEffect();

        t2 = new TransformEffect(second);
        // The second image starts 60 pixels off along one random axis with a random sign.
        int x = 0;
        int y = 0;
        // (int) (Math.random() * 2) gives 0 or 1 with equal chance. For example, a first draw of 1
        // and a second draw of 0 give x = 0 and y = -60.
        if ((int) (Math.random() * 2) == 0) {
            x = 60;
        } else {
            y = 60;
        }
        if ((int) (Math.random() * 2) == 0) {
            if (x > 0) x = -x;
            if (y > 0) y = -y;
        }
        ((TransformEffect)t2).translatePixels(x, y, 0, 0);
        // With the default duration of 2000, the in time is 1320.
        t2.setDuration(getInTime());
        in1.addSlide(t2);
        // Reuses t2 for the first image's slide effect. The range runs from 1 to 0.
        t2 = new SlideInEffect(first);
        // Math.random() * 8 truncates to 0..7, so exactly one of the eight equally likely cases
        // matches and a direction is always set.
        switch ((int) (Math.random() * 8)) {
            case 0:
                ((SlideInEffect)t2).setDirection(SlideInEffect.SlideDirection.Left);
                break;
            case 1:
                ((SlideInEffect)t2).setDirection(SlideInEffect.SlideDirection.Top);
                break;
            case 2:
                ((SlideInEffect)t2).setDirection(SlideInEffect.SlideDirection.LeftTop);
                break;
            case 3:
                ((SlideInEffect)t2).setDirection(SlideInEffect.SlideDirection.RightTop);
                break;
            case 4:
                ((SlideInEffect)t2).setDirection(SlideInEffect.SlideDirection.CenterToLeft);
                break;
            case 5:
                ((SlideInEffect)t2).setDirection(SlideInEffect.SlideDirection.CenterToTop);
                break;
            case 6:
                ((SlideInEffect)t2).setDirection(SlideInEffect.SlideDirection.CenterToLeftTop);
                break;
            case 7:
                ((SlideInEffect)t2).setDirection(SlideInEffect.SlideDirection.CenterToRightTop);
                break;
        }
        ((SlideInEffect)t2).setRange(1f, 0f);
        t2.setDuration(getInTime());
        // Both children of in1 get the same in time, for example 1320 each by default.
        in1.addSlide(t2);
        slide.addSlide(in1);
        // The second image is then held for the out time.
        paintEffect2 = new PaintEffect(second);
        paintEffect2.setDuration(getOutTime());
        slide.addSlide(paintEffect2);
        // New effect objects are built on every call, so the returned group is never shared with
        // an earlier call.
        return slide;
    }
}
