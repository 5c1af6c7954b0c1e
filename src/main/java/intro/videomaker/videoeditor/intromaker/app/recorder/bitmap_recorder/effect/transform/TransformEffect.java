/*
 * Animates the effect bitmap by interpolating alpha, scale and translation between start and end
 * values as progress runs from 0 to 1. Each builder method keeps at most one transform of its kind
 * in an ordered list, and the two translation kinds replace each other. On each frame, drawCanvas
 * saves the canvas and lets each listed transform either change the canvas matrix or set the
 * shared paint's alpha. It then draws the bitmap with that paint and restores the canvas. The
 * transforms reach the paint and the effect's size through their owner.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.transform;

import android.graphics.Canvas;
import android.graphics.Paint;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.BaseEffect;

import java.util.ArrayList;
import java.util.List;

public class TransformEffect extends BaseEffect {
    private Paint paint = new Paint();
    private ScaleTransform scaleTransform;
    private TranslateFloatTransform floatTranslateTransform;
    private TranslatePixelTransform pixelTranslateTransform;
    private AlphaTransform alphaTransform;
    /**
     * Transforms are applied in insertion order. Canvas changes concatenate, so a later transform
     * acts in the coordinate system left by earlier ones. Example: translate (100, 0) then scale 2
     * maps x to 100 + 2x, so the shift is not doubled.
     */
    private List<Transform> transforms;

    public TransformEffect(BitmapSupplier bitmapSupplier) {
        super(bitmapSupplier);
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        this.transforms = new ArrayList();
    }

    public TransformEffect applyAlpha(float startAlpha, float endAlpha) {
        // Removing the old alpha transform before adding keeps one per kind. The new one goes to
        // the end of the list, so calling this again changes the order of application.
        if (this.alphaTransform != null) {
            this.transforms.remove(this.alphaTransform);
        }
        this.alphaTransform = new AlphaTransform(this);
        this.alphaTransform.setStartAlpha(startAlpha).setEndAlpha(endAlpha);
        this.transforms.add(this.alphaTransform);
        return this;
    }

    public TransformEffect translatePixels(int startX, int startY, int endX, int endY) {
        // Both translation kinds are removed, so at most one translation is active, and it is
        // whichever was set last.
        if (this.pixelTranslateTransform != null) {
            this.transforms.remove(this.pixelTranslateTransform);
        }
        if (this.floatTranslateTransform != null) {
            this.transforms.remove(this.floatTranslateTransform);
        }
        this.pixelTranslateTransform = new TranslatePixelTransform(this);
        this.pixelTranslateTransform.setStart(startX, startY).setEnd(endX, endY);
        this.transforms.add(this.pixelTranslateTransform);
        return this;
    }

    public TransformEffect translateFloat(float startX, float startY, float endX, float endY) {
        if (this.pixelTranslateTransform != null) {
            this.transforms.remove(this.pixelTranslateTransform);
        }
        if (this.floatTranslateTransform != null) {
            this.transforms.remove(this.floatTranslateTransform);
        }
        this.floatTranslateTransform = new TranslateFloatTransform(this);
        this.floatTranslateTransform.setStart(startX, startY).setEnd(endX, endY);
        this.transforms.add(this.floatTranslateTransform);
        return this;
    }

    /**
     * pivotX and pivotY are fractions of the effect's size, turned into pixels in
     * ScaleTransform.apply.
     */
    public TransformEffect applyScale(float startScale, float endScale, float pivotX, float pivotY) {
        if (this.scaleTransform != null) {
            this.transforms.remove(this.scaleTransform);
        }
        this.scaleTransform = new ScaleTransform(this);
        this.scaleTransform.setStartScale(startScale).setEndScale(endScale).setPivot(pivotX, pivotY);
        this.transforms.add(this.scaleTransform);
        return this;
    }

    @Override
    protected void drawCanvas(Canvas canvas, float progress) {
        // Saving first and restoring after the draw keeps these transforms from carrying into the
        // next frame or into other drawing on this canvas. Alpha lives on the paint instead, so it
        // is not restored. It stays at its last value until an alpha transform sets it again.
        int sc = canvas.save();
        for (Transform transform : this.transforms) {
            transform.apply(canvas, progress);
        }
        drawEffectBitmap(canvas, this.paint);
        canvas.restoreToCount(sc);
    }

    /**
     * At progress 0 each transform yields its start value, and at progress 1 its end value.
     */
    public interface Transform {
        void apply(Canvas canvas, float progress);
    }

    public class AlphaTransform implements Transform {
        /**
         * This is the enclosing effect, whose paint apply writes.
         */
        final TransformEffect owner;
        private float endAlpha;
        private float startAlpha;

        public AlphaTransform(TransformEffect owner) {
            this.owner = owner;
        }

        public AlphaTransform setStartAlpha(float startAlpha) {
            this.startAlpha = startAlpha;
            return this;
        }

        public AlphaTransform setEndAlpha(float endAlpha) {
            this.endAlpha = endAlpha;
            return this;
        }

        @Override
        public void apply(Canvas canvas, float progress) {
            // Alphas are fractions scaled to 0..255 and truncated. Example: start 0 and end 1 at
            // progress 0.5 gives 127.
            this.owner.paint.setAlpha((int) ((this.startAlpha + ((this.endAlpha - this.startAlpha) * progress)) * 255.0f));
        }
    }

    public class ScaleTransform implements Transform {
        final TransformEffect owner;
        private float endScale;
        private boolean usePivot;
        private float pivotX;
        private float pivotY;
        private float startScale;

        public ScaleTransform(TransformEffect owner) {
            this.owner = owner;
        }

        public ScaleTransform setStartScale(float scale) {
            this.startScale = scale;
            return this;
        }

        public ScaleTransform setEndScale(float scale) {
            this.endScale = scale;
            return this;
        }

        public ScaleTransform setPivot(float pivotX, float pivotY) {
            this.pivotX = pivotX;
            this.pivotY = pivotY;
            // applyScale always calls this, so the origin-scaling branch in apply runs only when
            // setPivot was never called.
            this.usePivot = true;
            return this;
        }

        @Override
        public void apply(Canvas canvas, float progress) {
            float scale = this.startScale + ((this.endScale - this.startScale) * progress);
            if (this.usePivot) {
                // The pivot fractions become pixels here. Example: 0.5, 0.5 on a 1080 by 1920
                // effect scales around (540, 960).
                canvas.scale(scale, scale, this.owner.getWidth() * this.pivotX, this.owner.getHeight() * this.pivotY);
            } else {
                canvas.scale(scale, scale);
            }
        }
    }

    public class TranslatePixelTransform implements Transform {
        final TransformEffect owner;
        private int endX;
        private int endY;
        private int startX;
        private int startY;

        public TranslatePixelTransform(TransformEffect owner) {
            this.owner = owner;
        }

        public TranslatePixelTransform setStart(int startX, int startY) {
            this.startX = startX;
            this.startY = startY;
            return this;
        }

        public TranslatePixelTransform setEnd(int endX, int endY) {
            this.endX = endX;
            this.endY = endY;
            return this;
        }

        @Override
        public void apply(Canvas canvas, float progress) {
            // Offsets are in pixels but interpolated as floats. Example: start (0, 0) and end
            // (200, -100) at progress 0.25 shift by (50, -25).
            canvas.translate(this.startX + (this.endX - this.startX) * progress, this.startY + (this.endY - this.startY) * progress);
        }
    }

    public class TranslateFloatTransform implements Transform {
        final TransformEffect owner;
        private float endX;
        private float endY;
        private float startX;
        private float startY;

        public TranslateFloatTransform(TransformEffect owner) {
            this.owner = owner;
        }

        public TranslateFloatTransform setStart(float startX, float startY) {
            this.startX = startX;
            this.startY = startY;
            return this;
        }

        public TranslateFloatTransform setEnd(float endX, float endY) {
            this.endX = endX;
            this.endY = endY;
            return this;
        }

        @Override
        public void apply(Canvas canvas, float progress) {
            // Both offsets are fractions of the effect's width
            int width = this.owner.getWidth();
            // Example: width 1000 with startY 0 and endY 0.5 at progress 1 shifts down 500 px,
            // whatever the effect's height.
            canvas.translate((this.startX + (this.endX - this.startX) * progress) * width, width * (this.startY + (this.endY - this.startY) * progress));
        }
    }
}
