package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.loader.AssetBitmapDecoder;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.loader.ImageLoader;

/**
 * Hands out suppliers that decode an image the first time a size is asked for and keep it in an
 * LRU cache of at most maxBytes.
 */
public class BitmapCache {
    private final BitmapLruCache cache;
    private ImageLoader imageLoader;

    public BitmapCache(Context context, int maxBytes) {
        this.cache = new BitmapLruCache(maxBytes);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * A photo file decoded and fitted by the image loader.
     */
    public BitmapSupplier getSupplier(final String path) {
        return new CachedSupplier(path) {
            @Override
            Bitmap decode(int width, int height) {
                return imageLoader.load(path, width, height);
            }
        };
    }

    public BitmapSupplier get(final AssetBitmapDecoder decoder, String key) {
        return new CachedSupplier(key) {
            @Override
            Bitmap decode(int width, int height) {
                return decoder.decode(width, height);
            }
        };
    }

    abstract class CachedSupplier implements BitmapSupplier {
        private final String key;

        CachedSupplier(String key) {
            this.key = key;
        }

        abstract Bitmap decode(int width, int height);

        @Override
        public Bitmap createBitmap(int width, int height) {
            String sizedKey = key + "@" + width + "x" + height;
            Bitmap bitmap = cache.get(sizedKey);
            if (bitmap == null) {
                bitmap = decode(width, height);
                if (bitmap == null) {
                    // An unreadable image shows as a black frame.
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.BLACK);
                }
                cache.put(sizedKey, bitmap);
            }
            return bitmap;
        }
    }
}
