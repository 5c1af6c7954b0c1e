package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.loader;

import android.graphics.Bitmap;

/**
 * Decodes the image file named by its key; subclasses may first turn the key into a file.
 */
public class AssetBitmapDecoder {
    private final String key;

    public AssetBitmapDecoder(String key) {
        this.key = key;
    }

    public Bitmap decode(int width, int height) {
        return decodeBitmap(key, width, height);
    }

    /**
     * The whole image, fitted inside width by height.
     */
    protected Bitmap decodeBitmap(String path, int width, int height) {
        return ImageLoader.decode(path, width, height, width, height, ScaleType.CENTER_INSIDE);
    }
}
