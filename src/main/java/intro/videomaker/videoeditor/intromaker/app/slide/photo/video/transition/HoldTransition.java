/*
 * Paints only the first image for the out share of duration, with no movement or GroupEffect.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.FrameSlide;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.transform.PaintEffect;

/**
 * 保持图片
 */

public class HoldTransition extends PhotoTransition {

    /**
     * Icon and title both return 0 instead of a resource id.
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
        FrameSlide t1 = new PaintEffect(first);
        // Only the out share: 660 ms for the default 2000.
        t1.setDuration(getOutTime());
        return t1;
    }
}
