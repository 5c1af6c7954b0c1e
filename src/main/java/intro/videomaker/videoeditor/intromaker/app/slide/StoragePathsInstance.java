/*
 * Lazily creates the one StoragePaths object, holding the application context rather than the
 * caller's context. Only the first call's context is used; later calls get the same object
 * whatever context they pass. The current InjectorHub is cleared during construction and restored
 * afterwards.
 */
package intro.videomaker.videoeditor.intromaker.app.slide;

import android.content.Context;

import intro.core.scope.InjectorHub;

public final class StoragePathsInstance extends StoragePaths {

    private static StoragePathsInstance instance;

    private Context context;

    private StoragePathsInstance(Context context) {
        this.context = context;
    }

    private void initialize() {

    }

    public static StoragePathsInstance obtain(Context context) {
        if (instance == null) {
            InjectorHub previous = InjectorHub.setCurrent(null);
            // The application context is stored so that no Activity is kept alive by the static
            // instance.
            instance = new StoragePathsInstance(context.getApplicationContext());
            instance.initialize();
            InjectorHub.setCurrent(previous);
        }
        return instance;
    }

}
