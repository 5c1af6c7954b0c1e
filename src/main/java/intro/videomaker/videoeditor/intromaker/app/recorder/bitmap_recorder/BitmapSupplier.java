/*
 * Creates a bitmap of the requested width and height on demand.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder;

import android.graphics.Bitmap;

public interface BitmapSupplier {
    Bitmap createBitmap(int width, int height);
}
