/*
 * Draws the preview recorder's bitmap on each onDraw, scaled evenly so it fits inside the view and
 * centred, with the margins left unpainted. setRecorder links the two both ways, so the recorder
 * can invalidate this view after each frame.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.mock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the preview recorder's bitmap, scaled to fit the view and centred.
 */
public class MockRecorderView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * The rectangle is reused on every draw to avoid allocating one per frame.
     */
    private final RectF dest = new RectF();
    private MockBitmapRecorder recorder;

    public MockRecorderView(Context context) {
        super(context);
    }

    public MockRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecorder(MockBitmapRecorder recorder) {
        this.recorder = recorder;
        recorder.setView(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (recorder == null) {
            return;
        }
        Bitmap bitmap = recorder.getBitmap();
        // A 640x640 bitmap in a 1080x1500 view gets scale 1.6875, so it is drawn at 1080x1080 with
        // its top at 210.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        dest.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        // A null source rectangle draws the whole bitmap into dest.
        canvas.drawBitmap(bitmap, null, dest, paint);
    }
}
