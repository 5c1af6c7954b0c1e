/*
 * Decodes a photo in two passes with BitmapFactory. The first pass reads only its bounds; the
 * second decodes it subsampled. The result is drawn centred on a black frame of exactly width by
 * height, scaled as the scale type says. load uses the instance's scale type and raises the
 * sampling limits to at least the frame size. The static decode is also called with CENTER_INSIDE
 * for asset images.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.List;

/**
 * Decodes the slideshow's photo files into frames of the asked size, fitted by the scale type.
 * Files are decoded no larger than needed for maxWidth by maxHeight.
 */
public class ImageLoader {
    private final int maxWidth;
    private final int maxHeight;
    private ScaleType scaleType = ScaleType.CENTER_CROP;

    public ImageLoader(List<String> paths, int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Null when the file can't be decoded.
     */
    public Bitmap load(String path, int width, int height) {
        // Taking the larger of each pair keeps the decode from sampling below the frame size it
        // will fill.
        return decode(path, width, height, Math.max(width, maxWidth), Math.max(height, maxHeight), scaleType);
    }

    static Bitmap decode(String path, int width, int height, int maxWidth, int maxHeight, ScaleType scaleType) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file BitmapFactory cannot read reports no bounds, so decode returns null here.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Halves the decoded size while it stays at least the frame size.
        int sampleSize = 1;
        // A 4000x3000 photo with limits 640x640 gets sampleSize 4 and decodes at 1000x750, because
        // halving again would give a width of 500.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        // Fresh options are needed so this pass decodes pixels instead of bounds only.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.BLACK);
        float scaleX = (float) width / source.getWidth();
        float scaleY = (float) height / source.getHeight();
        // CENTER_INSIDE takes the smaller factor so the whole photo fits; every other type takes
        // the larger one, which fills the frame.
        float scale = scaleType == ScaleType.CENTER_INSIDE ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // This centres the scaled image. A 1000x750 source cropped into 640x640 is scaled by 0.853
        // to 853 wide and shifted left by about 107.
        matrix.postTranslate((width - source.getWidth() * scale) / 2, (height - source.getHeight() * scale) / 2);
        canvas.drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        // The frame now holds a drawn copy, so the source bitmap can be freed.
        source.recycle();
        return frame;
    }
}
