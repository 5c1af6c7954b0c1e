package intro.videomaker.videoeditor.intromaker.app.slide.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import intro.videomaker.videoeditor.intromaker.app.slide.VideoEditorApplication;
import intro.videomaker.videoeditor.intromaker.app.slide.util.BackgroundThreadHelper;

public class FunProgressView extends FrameLayout {
    private ValueAnimator animator;
    private int duration = 0;
    private float endProgress;
    private boolean finished;
    protected View progressBackground;
    protected ColorProgressView progressView;
    private long playTime;
    protected ImageView seekBackground;
    protected ImageView seekBar;
    private float startProgress = 0.0f;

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
            this.owner.onAnimationProgress(((Float) valueAnimator.getAnimatedValue()).floatValue(), valueAnimator.getCurrentPlayTime());
        }
    }

    public FunProgressView(Context context) {
        super(context);
    }

    public FunProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FunProgressView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @TargetApi(21)
    public FunProgressView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    private void setViewsVisibility(int i, int i2) {
        this.seekBar.setVisibility(i);
        this.seekBackground.setVisibility(i);
        this.progressView.setVisibility(i2);
        this.progressBackground.setVisibility(i2);
    }

    public void finish() {
        if (!this.finished) {
            this.finished = true;
            if (this.seekBar != null) {
                setViewsVisibility(8, 0);
            }
        }
    }

    protected void updateVisibility() {
        if (this.finished) {
            setViewsVisibility(8, 0);
        } else {
            setViewsVisibility(0, 8);
        }
    }

    public void setSeekBackground(final String str) {
        BackgroundThreadHelper.postToBackground(new Runnable() {
            public void run() {
                final Bitmap decodeFile = BitmapFactory.decodeFile(str);
                if (decodeFile != null) {
                    BackgroundThreadHelper.postToMain(new Runnable() {
                        public void run() {
                            try {
                                seekBackground.setImageBitmap(decodeFile);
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

    public void setProgress(float f) {
        setProgressWithDuration(f, 0);
    }

    public void setProgressWithDuration(float f, int i) {
        animateProgress(0.0f, f, i);
    }

    protected void animateProgress(float f, float f2, int i) {
        this.startProgress = f;
        this.endProgress = f2;
        this.duration = i;
        if (this.progressView.getVisibility() == 0) {
            moveProgressBar(f, f2, i);
        } else {
            moveSeekBar(f, f2, i);
        }
    }

    protected void moveSeekBar(float f, float f2, int i) {
        cancelAnimation();
        int width = this.seekBar.getWidth();
        float translation = ((float) (((getWidth() - getPaddingLeft()) - getPaddingRight()) - width)) * f2;
        if (i == 0) {
            this.seekBar.setTranslationX(translation);
            return;
        }
        this.seekBar.setTranslationX(((float) (((getWidth() - getPaddingLeft()) - getPaddingRight()) - width)) * f);
        startAnimation(f, f2, i);
    }

    protected void moveProgressBar(float f, float f2, int i) {
        cancelAnimation();
        if (i == 0) {
            this.progressView.setProgress(f2);
            return;
        }
        this.progressView.setProgress(f);
        startAnimation(f, f2, i);
    }

    private void onAnimationProgress(float progress, long time) {
        this.playTime = time;
        this.startProgress = progress;
        if (this.progressView.getVisibility() == VISIBLE) {
            this.progressView.setProgress(progress);
        } else {
            seekBar.setTranslationX(((float) (getWidth() - getPaddingLeft() - getPaddingRight() - seekBar.getWidth())) * progress);
        }
    }

    private void startAnimation(float from, float to, int duration) {
        this.animator = ValueAnimator.ofFloat(from, to);
        this.animator.setDuration(duration);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(new ProgressUpdateListener(this));
        this.animator.addListener(new NoopAnimatorListener(this));
        this.animator.start();
    }

    public void resume() {
        int duration = (int) (((long) this.duration) - this.playTime);
        if (duration > 0) {
            animateProgress(this.startProgress, this.endProgress, duration);
        }
    }

    public void pause() {
        cancelAnimation();
    }

    protected void cancelAnimation() {
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
    }

    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
