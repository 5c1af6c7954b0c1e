/*
 * Offers a selectable transition entry with its own icon and title but no effect. Callers of
 * createEffect have to handle a null result.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition;

import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.FrameSlide;

/**
 * Shuffled
 */

public class ShuffleTransition extends PhotoTransition {

    @Override
    public int getIcon() {
        return R.mipmap.photo_edit_video_transition_shuffle;
    }

    @Override
    public int getTitle() {
        return R.string.photo_edit_video_transition_shuffle;
    }

    /**
     * Builds no effect: createEffect always returns null for this transition.
     */
    @Override
    public FrameSlide createEffect(BitmapSupplier first, BitmapSupplier second) {
        // The two suppliers and the inherited duration are not used here.
        return null;
    }
}
