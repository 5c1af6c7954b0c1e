/*
 * A fragment subclass that gives PhotoListFragment its view and wires in its grid. onCreate
 * installs a private InjectorHub while it registers itself and runs the parent's onCreate.
 * onCreateView keeps the parent's view, or inflates a default grid layout, and stores it as
 * rootView. Once the view exists, onViewCreated hands this fragment to the hub. inject looks up
 * the photo_list grid through findViewById and calls setup.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import intro.bundle.BundleBuilder;
import intro.core.scope.InjectorHub;
import intro.core.scope.ViewFinder;
import intro.core.scope.ViewInjector;
import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.Ultility;

public final class PhotoListFragment_ extends PhotoListFragment implements ViewFinder ,ViewInjector{

    private View rootView;
    private final InjectorHub helper = new InjectorHub();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned by setCurrent is put back after super.onCreate, so the private hub is
        // current only while registration and the parent's onCreate run.
        InjectorHub previousHub = InjectorHub.setCurrent(helper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectorHub.setCurrent(previousHub);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView, so lookups only find
        // views while a root view exists.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, viewGroup, savedInstanceState);
        if (rootView == null) {
            // Inflated with attachToRoot false because the fragment manager adds the returned view
            // to the container itself.
            rootView = inflater.inflate(R.layout.fragment_photo_grid_container, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent's teardown, so any later findViewById call returns null
        // instead of searching a detached layout.
        rootView = null;
        super.onDestroyView();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        InjectorHub.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, when rootView is already set, so lookups through
        // this ViewFinder can resolve the grid.
        helper.inject(this);
    }

    public static PhotoListFragmentBuilder builder() {
        return new PhotoListFragmentBuilder();
    }

    @Override
    public void inject(ViewFinder finder) {
        Ultility.log("find id gridView");
        this.gridView = (GridView) finder.findViewById(R.id.photo_list);
        // setup is called only after gridView has been assigned, so it can use the grid.
        setup();
    }

    public static class PhotoListFragmentBuilder extends BundleBuilder<PhotoListFragmentBuilder, PhotoListFragment> {

        public PhotoListFragment build() {
            return new PhotoListFragment_();
        }
    }
}
