/*
 * Subclass that supplies the category layout, finds the RecyclerView through its root view and
 * then triggers setup(). An InjectorHub is made current while onCreate runs, and injection happens
 * once the view exists. The builder is the way instances are created, and newInstance in the base
 * class relies on it.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import intro.core.scope.ViewFinder;
import intro.core.scope.ViewInjector;
import intro.core.scope.InjectorHub;
import intro.bundle.BundleBuilder;
import intro.videomaker.videoeditor.intromaker.R;

public final class CategoryPhotoFragment_ extends CategoryPhotoFragment
        implements ViewFinder, ViewInjector {
    private View rootView;

    /**
     * Hub owned by this fragment; it is current only while onCreate runs.
     */
    private final InjectorHub annotationHelper = new InjectorHub();

    //region Fragment Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's hub and restores the previous one afterwards, so any hub that
        // was current before is left as it was.
        InjectorHub previousAnnotationHelper = InjectorHub.setCurrent(annotationHelper);
        injectAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectorHub.setCurrent(previousAnnotationHelper);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when rootView is unset.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base Fragment.onCreateView returns null unless it is overridden, and in that case
        // the category container layout is inflated.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_category_photo_container, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so lookups made during teardown return null.
        rootView = null;
        super.onDestroyView();
    }

    private void injectAnnotations(Bundle savedInstanceState) {
        InjectorHub.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands this fragment to the hub only after the view exists, so findViewById can resolve
        // views.
        annotationHelper.inject(this);
    }

    //endregion

    //region Builder

    public static CategoryPhotoFragmentBuilder builder() {
        return new CategoryPhotoFragmentBuilder();
    }

    /**
     * build() takes no arguments and returns a fresh fragment.
     */
    public static class CategoryPhotoFragmentBuilder extends BundleBuilder<CategoryPhotoFragmentBuilder, CategoryPhotoFragment> {
        public CategoryPhotoFragment build() {
            return new CategoryPhotoFragment_();
        }
    }

    //endregion

    //region Injections

    @Override
    public void inject(ViewFinder target) {
        // recyclerView is assigned before setup() because initData attaches the adapter to it.
        recyclerView = (RecyclerView) target.findViewById(R.id.category_photo_list);
        setup();
    }

    //endregion
}
