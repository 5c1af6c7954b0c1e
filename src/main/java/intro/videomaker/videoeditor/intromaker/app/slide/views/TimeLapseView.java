/*
 * A TextView that shows the time elapsed since it became visible, refreshed every 500 ms by a
 * Handler loop. It shows mm:ss for the first hour and HH:mm:ss after that. Changes in visibility
 * start and stop the clock. pause() keeps elapsedTime, and resume() moves startTime back by that
 * amount so counting carries on. A non-null ticker means a tick is scheduled. The handler is
 * created in onFinishInflate, so the clock needs inflation to have happened first.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeLapseView extends TextView {
    public static final SimpleDateFormat longFormat = new SimpleDateFormat("HH:mm:ss");
    public static final SimpleDateFormat shortFormat = new SimpleDateFormat("mm:ss");
    static {
        // An elapsed time, not a time of day: a half-hour zone (India) would show 30:00 at start.
        longFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        shortFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    /**
     * The last computed elapsed time in ms, kept across pause() for resume().
     */
    private long elapsedTime;
    private Handler handler;
    private long startTime;
    /**
     * Null when the clock is stopped.
     */
    private Runnable ticker;

    class TickRunnable implements Runnable {
        final TimeLapseView owner;

        TickRunnable(TimeLapseView timeLapseView) {
            this.owner = timeLapseView;
        }

        public void run() {
            // Re-posting before updating keeps a 500 ms loop going until stop() removes the
            // callback.
            this.owner.handler.postDelayed(this.owner.ticker, 500);
            this.owner.updateTime();
        }
    }

    public TimeLapseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TimeLapseView(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TimeLapseView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public TimeLapseView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        if (this.handler == null) {
            this.handler = new Handler();
        }
    }

    public void setVisibility(int visibility) {
        // Setting the same visibility again does not restart the clock, so showing an already
        // visible view keeps its count.
        if (visibility == getVisibility()) {
            super.setVisibility(visibility);
            return;
        }
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending tick so the handler stops posting for a detached view.
        stop();
    }

    private void start() {
        // Resets the count to zero.
        this.startTime = System.currentTimeMillis();
        scheduleTick();
    }

    private void scheduleTick() {
        // The guard keeps only one tick chain alive. Calling this while the clock runs only has an
        // effect through the startTime change made by the caller.
        if (this.ticker == null) {
            this.ticker = new TickRunnable(this);
            this.handler.postDelayed(this.ticker, 500);
            updateTime();
        }
    }

    private void stop() {
        if (this.ticker != null) {
            this.handler.removeCallbacks(this.ticker);
            this.ticker = null;
        }
    }

    private void updateTime() {
        this.elapsedTime = System.currentTimeMillis() - this.startTime;
        // Example: 3,599,999 ms gives 3599 / 3600 = 0, so the short format shows 59:59; 3,600,000
        // ms gives 1, so the long format shows 01:00:00.
        SimpleDateFormat simpleDateFormat = ((int) (this.elapsedTime / 1000)) / 3600 == 0 ? shortFormat : longFormat;
        setText(simpleDateFormat.format(new Date(this.elapsedTime)));
    }

    public void restart() {
        // stop() clears ticker, so start() posts a fresh tick with the count at zero.
        stop();
        start();
    }

    public void pause() {
        stop();
    }

    public void resume() {
        // Example: paused at 5000 ms and resumed at time T, startTime becomes T - 5000, so the
        // next update shows 00:05.
        this.startTime = System.currentTimeMillis() - this.elapsedTime;
        scheduleTick();
    }
}
