/*
 * Builds a transition in which the second image shifts 60 pixels into place while the first image
 * fades from opaque to transparent. Both effects are children of one SequenceEffect and use the in
 * time. The second image is then painted alone for the out time. The offset direction is drawn
 * again on every createEffect call.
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
 * 快慢消式转场
 */

public class XFadeTransition extends PhotoTransition {

    @Override
    public int getIcon() {
        return R.mipmap.photo_edit_video_transition_x_fade;
    }

    @Override
    public int getTitle() {
        return R.string.photo_edit_video_transition_x_fade;
    }

    @Override
    public FrameSlide createEffect(BitmapSupplier first, BitmapSupplier second) {
        FrameSlide paintEffect2;
        SequenceEffect in1;
        TransformEffect t1;
        TransformEffect t2;
        GroupEffect slide = new GroupEffect();

        in1 = new SequenceEffect();
        // The second image starts 60 pixels off along one random axis with a random sign.
        t2 = new TransformEffect(second);
        int x = 0;
        int y = 0;
        // For example, draws of 0 and then 0 give x = -60 and y = 0, while draws of 0 and then 1
        // give x = 60 and y = 0.
        if ((int) (Math.random() * 2) == 0) {
            x = 60;
        } else {
            y = 60;
        }
        if ((int) (Math.random() * 2) == 0) {
            if (x > 0) x = -x;
            if (y > 0) y = -y;
        }
        // The end point 0, 0 means the second image always finishes at rest, whichever start
        // offset was drawn.
        t2.translatePixels(x, y, 0, 0);
        // With the default duration of 2000, the in time is 1320. Above 5000 it is capped at 5000.
        t2.setDuration(getInTime());
        in1.addSlide(t2);
        // The first image's alpha goes from 1 to 0 over the in time, added after the second
        // image's move.
        t1 = new TransformEffect(first);
        t1.applyAlpha(1f, 0f);
        t1.setDuration(getInTime());
        in1.addSlide(t1);

        slide.addSlide(in1);
        // The second image is then held for the out time.
        paintEffect2 = new PaintEffect(second);
        // With the default duration this is 660. A duration of 6000 gives 1000.
        paintEffect2.setDuration(getOutTime());
        slide.addSlide(paintEffect2);
        // The group holds in1 first and the paint effect second, and new objects are built on
        // every call.
        return slide;
    }
}
