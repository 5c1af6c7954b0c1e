/*
 * Builds a transition from two bitmap suppliers, with both steps in one GroupEffect: a FenceEffect
 * over a shifted second image and the first, with range 1 to 0 and a side, then a PaintEffect of
 * the second. Offset axis, sign and side are all drawn at random on each call.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition;

import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.composite.FenceEffect;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.composite.GroupEffect;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.FrameSlide;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.transform.FenceDirection;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.transform.PaintEffect;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.transform.TransformEffect;

/**
 * 拉锁打开转场
 */

public class FenceTransition extends PhotoTransition {

    @Override
    public int getIcon() {
        return R.mipmap.photo_edit_video_transition_fence;
    }

    @Override
    public int getTitle() {
        return R.string.photo_edit_video_transition_fence;
    }

    @Override
    public FrameSlide createEffect(BitmapSupplier first, BitmapSupplier second) {
        GroupEffect slide;
        FenceEffect in1;
        TransformEffect t2;
        FrameSlide paintEffect2;
        slide = new GroupEffect();
        t2 = new TransformEffect(second);

        int x = 0;
        int y = 0;
        // The first flip (0 or 1) puts 60 on x or on y; the other stays 0.
        if ((int) (Math.random() * 2) == 0) {
            x = 60;
        } else {
            y = 60;
        }
        // The second flip negates the nonzero value, giving one of four offsets such as (-60,0).
        if ((int) (Math.random() * 2) == 0) {
            if (x > 0) x = -x;
            if (y > 0) y = -y;
        }
        t2.translatePixels(x, y, 0, 0);
        in1 = new FenceEffect(t2, first, 6);
        in1.setRange(1f, 0f);
        // Takes the in share of duration; with 2000 that is 1320 ms, and the paint step gets 660
        // ms.
        in1.setDuration(getInTime());
        // Math.random()*4 truncates to 0..3, so each of the four cases is reachable and one side
        // is always set.
        switch ((int) (Math.random() * 4)) {
            case 0:
                in1.setSide(FenceDirection.FenceSide.ToLeft);
                break;
            case 1:
                in1.setSide(FenceDirection.FenceSide.ToTop);
                break;
            case 2:
                in1.setSide(FenceDirection.FenceSide.ToRight);
                break;
            case 3:
                in1.setSide(FenceDirection.FenceSide.ToBottom);
                break;
        }
        slide.addSlide(in1);
        paintEffect2 = new PaintEffect(second);
        paintEffect2.setDuration(getOutTime());
        slide.addSlide(paintEffect2);
        return slide;
    }
}
