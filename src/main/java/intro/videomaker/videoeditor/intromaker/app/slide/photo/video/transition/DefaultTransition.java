/*
 * Builds a transition from two bitmap suppliers inside one GroupEffect: a SequenceEffect holding
 * TransformEffects on the second and first images with opposite translations, then a PaintEffect
 * of the second. Axis and sign are drawn at random on each call.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition;

import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.composite.GroupEffect;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.composite.SequenceEffect;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.FrameSlide;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.transform.PaintEffect;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.transform.TransformEffect;

/**
 * Push transition: the second image moves in while the first one moves out
 */

public class DefaultTransition extends PhotoTransition {

    @Override
    public int getIcon() {
        return R.mipmap.photo_edit_video_transition_default;
    }

    @Override
    public int getTitle() {
        return R.string.photo_edit_video_transition_default;
    }

    @Override
    public FrameSlide createEffect(BitmapSupplier first, BitmapSupplier second) {
        SequenceEffect in1;
        TransformEffect t1;
        TransformEffect t2;
        FrameSlide paintEffect2;
        GroupEffect slide = new GroupEffect();

        float x = 0;
        float y = 0;

        // Picks the axis: index is 0 or 1, setting x or y to 1.
        int index = (int) (Math.random() * 2);
        if (index == 0) {
            x = 1;
        } else {
            y = 1;
        }
        // A second flip negates it, so (x,y) is one of (1,0), (-1,0), (0,1) or (0,-1).
        index = (int) (Math.random() * 2);
        if (index == 0) {
            if (x > 0) x = -x;
            if (y > 0) y = -y;
        }

        in1 = new SequenceEffect();
        t2 = new TransformEffect(second);
        // The second image's translation puts (x,y) in the first pair and zeros in the second.
        t2.translateFloat(x, y, 0f, 0f);
        t2.setDuration(getInTime());
        in1.addSlide(t2);
        t1 = new TransformEffect(first);
        // The first image gets zeros then (-x,-y), mirroring t2: for x=-1 it gets (0,0,1,0) while
        // t2 got (-1,0,0,0).
        t1.translateFloat(0f, 0f, -x, -y);
        t1.setDuration(getInTime());
        in1.addSlide(t1);
        slide.addSlide(in1);
        paintEffect2 = new PaintEffect(second);
        paintEffect2.setDuration(getOutTime());
        slide.addSlide(paintEffect2);
        return slide;
    }
}
