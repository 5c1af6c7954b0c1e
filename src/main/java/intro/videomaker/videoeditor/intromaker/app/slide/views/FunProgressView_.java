/*
 * Subclass that fills in FunProgressView's child views from the fun_progress_view layout. Each
 * constructor registers this view with its own InjectorHub. On the first onFinishInflate, the
 * layout is inflated into this view and the hub is given a finder that looks up ids among this
 * view's children. inject() reads the four children by id and applies the seek or bar visibility
 * that matches the finished flag.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import intro.core.scope.InjectorHub;
import intro.core.scope.ViewFinder;
import intro.core.scope.ViewInjector;
import intro.videomaker.videoeditor.intromaker.R;

public final class FunProgressView_ extends FunProgressView implements ViewInjector {
    /**
     * Guards against inflating the layout a second time if onFinishInflate runs again.
     */
    private boolean hasInflated = false;
    private final InjectorHub injectorHub = new InjectorHub();

    public FunProgressView_(Context context) {
        super(context);
        initViewInjector();
    }

    public FunProgressView_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViewInjector();
    }

    public FunProgressView_(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViewInjector();
    }

    public FunProgressView_(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initViewInjector();
    }

    public void onFinishInflate() {
        if (!this.hasInflated) {
            this.hasInflated = true;
            // Passing this as the root adds the layout's views as children of this FrameLayout.
            inflate(getContext(), R.layout.fun_progress_view, this);
            // View.findViewById is final and generic, so this view hands the hub a finder instead.
            this.injectorHub.inject(new ViewFinder() {
                @Override
                public View findViewById(int id) {
                    return FunProgressView_.this.findViewById(id);
                }
            });
        }
        // FrameLayout's own onFinishInflate runs after the children have been added.
        super.onFinishInflate();
    }

    private void initViewInjector() {
        // setCurrent returns the hub that was active before. Putting it back keeps this
        // registration from changing the hub seen by other views that are being built.
        InjectorHub previousHub = InjectorHub.setCurrent(this.injectorHub);
        InjectorHub.register(this);
        InjectorHub.setCurrent(previousHub);
    }

    @Override
    public void inject(ViewFinder viewFinder) {
        this.progressBackground = viewFinder.findViewById(R.id._progress_bar_background);
        this.seekBar = (ImageView) viewFinder.findViewById(R.id._seek_bar);
        this.progressView = (ColorProgressView) viewFinder.findViewById(R.id._progress_bar);
        this.seekBackground = (ImageView) viewFinder.findViewById(R.id._seek_bar_background);
        // Needed here because finish() skips the visibility change while the children are still
        // null.
        updateVisibility();
    }
}
