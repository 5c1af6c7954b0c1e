/*
 * Feeds BitmapDrawer with bitmaps from a BitmapSupplier, asked for on every frame at the
 * destination rectangle's size, whatever the time.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.renderer.drawer;

import android.graphics.Bitmap;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;

public class ProviderBitmapDrawer extends BitmapDrawer {
    BitmapSupplier bitmapSource;

    @Override
    protected Bitmap createBitmap(int time, int width, int height) {
        // setBitmapSource and setDestRect must be called first. The target width and height go
        // unused.
        return this.bitmapSource.createBitmap(this.destRect.width(), this.destRect.height());
    }

    public ProviderBitmapDrawer setBitmapSource(BitmapSupplier source) {
        this.bitmapSource = source;
        return this;
    }
}
