/*
 * Shows progress in one of two modes: a seek-bar image slid across the padded width by
 * translationX, or a ColorProgressView clipped to a fraction. The mode is chosen each time from
 * whether progressView is visible, and finish() switches from seek mode to bar mode. Timed moves
 * run on a linear ValueAnimator whose updates go to onAnimationProgress. That method stores the
 * current value and play time, so pause() and resume() can continue from the point where the
 * animation stopped. The four child-view fields must be assigned before any progress call;
 * FunProgressView_ assigns them.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import intro.videomaker.videoeditor.intromaker.app.slide.VideoEditorApplication;
import intro.videomaker.videoeditor.intromaker.app.slide.util.BackgroundThreadHelper;

public class FunProgressView extends FrameLayout {
    /**
     * The running animator, or null when none is running.
     */
    private ValueAnimator animator;
    /**
     * Length in ms of the last animateProgress call; resume subtracts playTime from it.
     */
    private int duration = 0;
    private float endProgress;
    /**
     * Once set, no method here sets it back to false.
     */
    private boolean finished;
    protected View progressBackground;
    protected ColorProgressView progressView;
    /**
     * The animator's play time at its last update, in ms.
     */
    private long playTime;
    protected ImageView seekBackground;
    protected ImageView seekBar;
    /**
     * Updated on every animation frame, so after a pause it holds the value where the bar stopped.
     */
    private float startProgress = 0.0f;

    /**
     * All of its callbacks are empty.
     */
    class NoopAnimatorListener implements Animator.AnimatorListener {
        final FunProgressView owner;

        public void onAnimationStart(Animator animator) {
        }

        NoopAnimatorListener(FunProgressView funProgressView) {
            this.owner = funProgressView;
        }

        public void onAnimationEnd(Animator animator) {
        }

        public void onAnimationCancel(Animator animator) {
        }

        public void onAnimationRepeat(Animator animator) {
        }
    }

    class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final FunProgressView owner;

        ProgressUpdateListener(FunProgressView funProgressView) {
            this.owner = funProgressView;
        }

        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // ValueAnimator.ofFloat yields boxed Float values, hence the unboxing.
            this.owner.onAnimationProgress(((Float) valueAnimator.getAnimatedValue()).floatValue(), valueAnimator.getCurrentPlayTime());
        }
    }

    public FunProgressView(Context context) {
        super(context);
    }

    public FunProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FunProgressView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FunProgressView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * The seek image and its background always share one visibility, and the bar and its
     * background share the other.
     */
    private void setViewsVisibility(int seekBarVisibility, int progressBarVisibility) {
        this.seekBar.setVisibility(seekBarVisibility);
        this.seekBackground.setVisibility(seekBarVisibility);
        this.progressView.setVisibility(progressBarVisibility);
        this.progressBackground.setVisibility(progressBarVisibility);
    }

    /**
     * Calling it again does nothing. Before the children are injected, seekBar is null and only
     * the flag is set; the injector's updateVisibility then applies it.
     */
    public void finish() {
        if (!this.finished) {
            this.finished = true;
            if (this.seekBar != null) {
                setViewsVisibility(GONE, VISIBLE);
            }
        }
    }

    protected void updateVisibility() {
        if (this.finished) {
            setViewsVisibility(GONE, VISIBLE);
        } else {
            setViewsVisibility(VISIBLE, GONE);
        }
    }

    /**
     * The file is decoded off the main thread and the bitmap is set on the main thread. If the
     * file cannot be decoded, nothing changes.
     */
    public void setSeekBackground(final String path) {
        BackgroundThreadHelper.postToBackground(new Runnable() {
            public void run() {
                final Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    BackgroundThreadHelper.postToMain(new Runnable() {
                        public void run() {
                            try {
                                seekBackground.setImageBitmap(bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                            VideoEditorApplication.getAppContext());
                }
            }
        }, VideoEditorApplication.getAppContext());
    }

    public void setProgress(float progress) {
        // Duration 0 jumps straight to the value with no animation.
        setProgressWithDuration(progress, 0);
    }

    public void setProgressWithDuration(float progress, int duration) {
        // Always starts from 0, not from the current position.
        animateProgress(0.0f, progress, duration);
    }

    protected void animateProgress(float from, float to, int duration) {
        this.startProgress = from;
        this.endProgress = to;
        this.duration = duration;
        // The bar is used when it is visible; otherwise the seek image is moved.
        if (this.progressView.getVisibility() == VISIBLE) {
            moveProgressBar(from, to, duration);
        } else {
            moveSeekBar(from, to, duration);
        }
    }

    protected void moveSeekBar(float from, float to, int duration) {
        cancelAnimation();
        int width = this.seekBar.getWidth();
        // Example: width 300, no padding, seek image 20 wide and to = 0.5 give (300 - 20) * 0.5 =
        // 140 px from the image's layout position.
        float translation = (getWidth() - getPaddingLeft() - getPaddingRight() - width) * to;
        if (duration == 0) {
            this.seekBar.setTranslationX(translation);
            return;
        }
        // Places the image at the start value first, so the animation does not jump from wherever
        // it last was.
        this.seekBar.setTranslationX((getWidth() - getPaddingLeft() - getPaddingRight() - width) * from);
        startAnimation(from, to, duration);
    }

    protected void moveProgressBar(float from, float to, int duration) {
        // Cancelling first stops an older animator from also setting the progress.
        cancelAnimation();
        if (duration == 0) {
            this.progressView.setProgress(to);
            return;
        }
        this.progressView.setProgress(from);
        startAnimation(from, to, duration);
    }

    private void onAnimationProgress(float progress, long time) {
        this.playTime = time;
        // Overwriting the start lets resume() continue from this value rather than from the
        // original start.
        this.startProgress = progress;
        if (this.progressView.getVisibility() == VISIBLE) {
            this.progressView.setProgress(progress);
        } else {
            seekBar.setTranslationX((getWidth() - getPaddingLeft() - getPaddingRight() - seekBar.getWidth()) * progress);
        }
    }

    private void startAnimation(float from, float to, int duration) {
        // A new animator each time; the old one was cancelled and dropped by cancelAnimation.
        this.animator = ValueAnimator.ofFloat(from, to);
        this.animator.setDuration(duration);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(new ProgressUpdateListener(this));
        this.animator.addListener(new NoopAnimatorListener(this));
        this.animator.start();
    }

    public void resume() {
        // Example: duration 1000 and a pause at playTime 400 resume with a 600 ms move from the
        // paused value to endProgress. The duration field then becomes 600, and the new animator's
        // play time counts up from 0 again.
        int duration = (int) (this.duration - this.playTime);
        if (duration > 0) {
            animateProgress(this.startProgress, this.endProgress, duration);
        }
    }

    public void pause() {
        // Only the animator is cancelled; the progress fields are kept for resume().
        cancelAnimation();
    }

    protected void cancelAnimation() {
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
    }

    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer updates a detached view.
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
