/*
 * A TextureView that sizes itself from the video's dimensions and a DisplayMode: onMeasure hands
 * the parent's measure specs and the stored video size to the mode, which returns the width and
 * height to use. Setting either the mode or the video size requests a new layout so the change
 * takes effect.
 */
package intro.videomaker.videoeditor.intromaker.app.player.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

import intro.videomaker.videoeditor.intromaker.app.player.display.DisplayMode;

public class PlayView extends TextureView {
    /**
     * Stays -1 until setVideoSize is called; the mode receives that value as it is before
     * preparation.
     */
    private int videoWidth = -1;
    private int videoHeight = -1;
    private DisplayMode displayMode = DisplayMode.BEST_FIT;

    public PlayView(Context context) {
        super(context);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
        requestLayout();
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] measuredResult = displayMode.measure(
            widthMeasureSpec, heightMeasureSpec, videoWidth, videoHeight);
        // The mode's array holds the width at index 0 and the height at index 1.
        setMeasuredDimension(measuredResult[0], measuredResult[1]);
    }
}
