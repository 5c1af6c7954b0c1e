/*
 * Builds a transition from two bitmap suppliers, all in one GroupEffect: a SequenceEffect with an
 * untranslated TransformEffect on the second image and a translated one on the first, then a
 * PaintEffect of the second. The first image's direction is chosen at random on each call.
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
 * 前进后退式转场
 */

public class SlideTransition extends PhotoTransition {

    @Override
    public int getIcon() {
        return R.mipmap.photo_edit_video_transition_slide;
    }

    @Override
    public int getTitle() {
        return R.string.photo_edit_video_transition_slide;
    }

    @Override
    public FrameSlide createEffect(BitmapSupplier first, BitmapSupplier second) {
        GroupEffect group = new GroupEffect();
        FrameSlide seq = new SequenceEffect();
        // The second image's effect gets only a duration, no translation.
        TransformEffect t1 = new TransformEffect(second);
        t1.setDuration(getInTime());
        ((SequenceEffect)seq).addSlide(t1);
        t1 = new TransformEffect(first);
        t1.setDuration(getInTime());
        // Math.random()*4 truncates to 0..3; each case sets zeros in the first pair and a unit
        // value in the second, e.g. case 0 gives (0,0,-1,0).
        switch ((int) (Math.random() * 4)) {
            case 0:
                t1.translateFloat(0f, 0f, -1f, 0f);
                break;
            case 1:
                t1.translateFloat(0f, 0f, 0f, -1f);
                break;
            case 2:
                t1.translateFloat(0f, 0f, 1f, 0f);
                break;
            case 3:
                t1.translateFloat(0f, 0f, 0f, 1f);
                break;
        }
        ((SequenceEffect)seq).addSlide(t1);
        group.addSlide(seq);
        // seq is reused for the paint step only after the sequence was added, so the group still
        // holds the sequence.
        seq = new PaintEffect(second);
        seq.setDuration(getOutTime());
        group.addSlide(seq);
        return group;
    }
}
