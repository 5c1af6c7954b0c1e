/*
 * Builds a transition from two bitmap suppliers, with both steps held in one GroupEffect: a
 * ScaleEffect over a shifted second image and the first, then a PaintEffect of the second. The
 * shift is chosen at random on each call, so two calls may give different effects.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition;

import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.composite.GroupEffect;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.composite.ScaleEffect;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.FrameSlide;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.transform.PaintEffect;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.transform.TransformEffect;

/**
 * Zoom in transition
 */

public class CircleInTransition extends PhotoTransition {

    @Override
    public int getIcon() {
        return R.mipmap.photo_edit_video_transition_circle_in;
    }

    @Override
    public int getTitle() {
        return R.string.photo_edit_video_transition_circle_in;
    }

    @Override
    public FrameSlide createEffect(BitmapSupplier first, BitmapSupplier second) {
        ScaleEffect in1;
        GroupEffect slide = new GroupEffect();

        TransformEffect t2 = new TransformEffect(second);
        int x = 0;
        int y = 0;
        // The first coin flip picks the axis: (int)(Math.random()*2) is 0 or 1, so either x or y
        // becomes 60 and the other stays 0.
        if ((int) (Math.random() * 2) == 0) {
            x = 60;
        } else {
            y = 60;
        }
        // The second flip negates the nonzero value, so the offset is one of (60,0), (-60,0),
        // (0,60) or (0,-60).
        if ((int) (Math.random() * 2) == 0) {
            if (x > 0) x = -x;
            if (y > 0) y = -y;
        }

        t2.translatePixels(x, y, 0, 0);
        in1 = new ScaleEffect(t2, first);
        // Uses the in share of duration, e.g. 1320 ms of the default 2000; the paint step below
        // takes the out share, 660 ms.
        in1.setDuration(getInTime());
        in1.setRadius(1.4f, 0f);
        slide.addSlide(in1);
        FrameSlide paintEffect = new PaintEffect(second);
        paintEffect.setDuration(getOutTime());
        slide.addSlide(paintEffect);
        return slide;
    }
}
