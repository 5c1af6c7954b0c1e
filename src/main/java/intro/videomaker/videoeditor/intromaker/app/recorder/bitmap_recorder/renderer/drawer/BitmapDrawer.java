/*
 * Draws a per-frame bitmap from a subclass into a destination rectangle, rotated about the
 * rectangle's center. Bitmaps close to the rectangle's size in either dimension are drawn at their
 * own size, centered; smaller ones are fitted inside it. setDestRect must be called before the
 * first render, since renderFrame reads destRect.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.renderer.drawer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public abstract class BitmapDrawer extends BitmapFrameRenderer {
    Rect destRect;
    float rotation;
    Paint paint = new Paint();
    RectF scaledRect;

    protected abstract Bitmap createBitmap(int time, int width, int height);

    public BitmapDrawer() {
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        this.scaledRect = new RectF();
    }

    public BitmapDrawer setDestRect(Rect bounds) {
        this.destRect = bounds;
        return this;
    }

    public BitmapDrawer setRotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    @Override
    protected void renderFrame(Canvas canvas, int time, int width, int height) {
        Bitmap bitmap = createBitmap(time, width, height);
        // A null bitmap means nothing is drawn this frame, and the canvas is left untouched.
        if (bitmap == null) {
            return;
        }
        int sc = canvas.save();
        // Everything after this is in destination coordinates, so the rotation pivot is the
        // rectangle's center.
        canvas.translate(this.destRect.left, this.destRect.top);
        int maxWidth = this.destRect.width();
        int maxHeight = this.destRect.height();
        canvas.rotate(this.rotation, maxWidth / 2, maxHeight / 2);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // A bitmap no more than 1 px smaller than the destination in either dimension is drawn
        // unscaled and centered. A larger one gets negative offsets.
        if (bitmapWidth >= maxWidth - 1 || bitmapHeight >= maxHeight - 1) {
            float w = (maxWidth - bitmapWidth) / 2.0f;
            float h = (maxHeight - bitmapHeight) / 2.0f;
            canvas.drawBitmap(bitmap, w, h, this.paint);
        } else {
            // Smaller bitmaps are scaled up to fit the destination, keeping their aspect ratio
            float dx;
            float dy;
            float fitWidth;
            float fitHeight;
            float scaleX = (float) maxWidth / bitmapWidth;
            float scaleY = (float) maxHeight / bitmapHeight;
            // The smaller scale lets both sides fit. Example: a 400 by 300 destination and a 200
            // by 100 bitmap give scaleX 2 and scaleY 3, so dy is 50 and the rect is (0, 50, 400,
            // 250). fitWidth and fitHeight are the right and bottom edges, not sizes.
            if (scaleX < scaleY) {
                dx = 0.0f;
                fitWidth = maxWidth;
                dy = (maxHeight - bitmapHeight * scaleX) / 2.0f;
                fitHeight = bitmapHeight * scaleX + dy;
            } else {
                dy = 0.0f;
                fitHeight = maxHeight;
                dx = (maxWidth - bitmapWidth * scaleY) / 2.0f;
                fitWidth = bitmapWidth * scaleY + dx;
            }
            this.scaledRect.set(dx, dy, fitWidth, fitHeight);
            canvas.drawBitmap(bitmap, null, this.scaledRect, this.paint);
        }
        canvas.restoreToCount(sc);
    }
}
