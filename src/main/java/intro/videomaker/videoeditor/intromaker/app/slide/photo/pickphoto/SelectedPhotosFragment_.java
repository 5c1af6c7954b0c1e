/*
 * A fragment subclass that supplies SelectedPhotosFragment's view and assigns its RecyclerView.
 * onCreate makes a private InjectorHub current while it registers itself and runs the parent's
 * onCreate, then restores the previous hub. If the parent's onCreateView returns no view, a
 * default layout is inflated and kept as rootView, which findViewById searches. onViewCreated
 * hands the fragment to the hub. inject assigns recyclerView and then calls initViews.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import intro.bundle.BundleBuilder;
import intro.core.scope.InjectorHub;
import intro.core.scope.ViewFinder;
import intro.core.scope.ViewInjector;
import intro.videomaker.videoeditor.intromaker.R;

public final class SelectedPhotosFragment_ extends SelectedPhotosFragment implements ViewFinder ,ViewInjector{

    private View rootView;
    private final InjectorHub helper = new InjectorHub();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The hub returned by setCurrent is restored afterwards, so the private hub is current
        // only during this call.
        InjectorHub previousHub = InjectorHub.setCurrent(helper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectorHub.setCurrent(previousHub);
    }

    @Override
    public View findViewById(int id) {
        // Yields null outside the interval between onCreateView and onDestroyView.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, viewGroup, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_selected_photos_container, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so that lookups made during teardown return null.
        rootView = null;
        super.onDestroyView();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        InjectorHub.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after the parent's onViewCreated, once rootView is set.
        helper.inject(this);
    }

    public static SelectedPhotosFragmentBuilder builder() {
        return new SelectedPhotosFragmentBuilder();
    }

    @Override
    public void inject(ViewFinder finder) {
        this.recyclerView = (RecyclerView) finder.findViewById(R.id.selected_photos);
        // initViews needs recyclerView, so the assignment must come first.
        initViews();
    }

    public static class SelectedPhotosFragmentBuilder extends BundleBuilder<SelectedPhotosFragmentBuilder, SelectedPhotosFragment> {

        public SelectedPhotosFragment build() {
            return new SelectedPhotosFragment_();
        }

    }

}
