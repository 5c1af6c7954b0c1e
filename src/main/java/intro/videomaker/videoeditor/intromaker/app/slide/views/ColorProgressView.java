/*
 * Shows only a left slice of this view's normal drawing. draw clips the canvas to the fraction of
 * the padded width set by setProgress, then lets View draw as usual, so a background fills in from
 * left to right. A progress of 0 shows nothing, and 1 shows everything up to the right padding.
 * onMeasure takes the size the parent offers.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class ColorProgressView extends View {
    private float progress;

    public ColorProgressView(Context context) {
        super(context);
    }

    public ColorProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ColorProgressView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ColorProgressView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public void draw(Canvas canvas) {
        // Only the filled part of the bar is drawn
        float clipRight = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * this.progress;
        // save and restore keep the clip from narrowing whatever is drawn on this canvas after
        // this view.
        canvas.save();
        canvas.clipRect(getPaddingLeft(), 0.0f, clipRight, getHeight());
        super.draw(canvas);
        canvas.restore();
    }

    public void setProgress(float progress) {
        // invalidate makes draw run again with the new clip.
        this.progress = progress;
        invalidate();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec size whatever the spec mode, so the view fills exactly what the parent
        // offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
}
