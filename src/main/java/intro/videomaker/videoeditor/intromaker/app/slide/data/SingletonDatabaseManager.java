/*
 * Holds the one DatabaseManager for the process, created lazily on the first getInstance call.
 * While constructing and initializing it, getInstance sets the current InjectorHub scope to null
 * and afterward restores the scope that was current before, so creation runs with no scope set.
 * Later calls return the same instance and ignore their context argument.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.data;

import android.content.Context;

import intro.core.scope.InjectorHub;

public final class SingletonDatabaseManager extends DatabaseManager {

    private static SingletonDatabaseManager instance = null;
    private Context context;
    private SingletonDatabaseManager(Context context) {
        this.context = context;
    }

    /**
     * Returns the shared instance, creating and initializing it on first use.
     */
    public static SingletonDatabaseManager getInstance(Context context) {
        if (instance == null) {
            InjectorHub previousScope = InjectorHub.setCurrent(null);
            // Keeping only the application context avoids holding on to a short-lived Activity for
            // the life of the process.
            instance = new SingletonDatabaseManager(context.getApplicationContext());
            instance.initialize();
            InjectorHub.setCurrent(previousScope);
        }
        return instance;
    }

    private void initialize() {
        init();
    }
}
