/*
 * Draws the supplier's effect bitmap through one Paint on every frame. drawCanvas ignores
 * progress, so every frame of the effect looks the same.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.transform;

import android.graphics.Canvas;
import android.graphics.Paint;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.BaseEffect;

public class PaintEffect extends BaseEffect {
    /**
     * This is a plain Paint with no anti-aliasing or bitmap filtering set, unlike the paint in
     * TransformEffect.
     */
    private Paint paint = new Paint();

    public PaintEffect(BitmapSupplier bitmapSupplier) {
        super(bitmapSupplier);
    }

    @Override
    protected void drawCanvas(Canvas canvas, float progress) {
        drawEffectBitmap(canvas, this.paint);
    }
}
