package intro.videomaker.videoeditor.intromaker.app.slide.util;

import android.content.Context;

import intro.core.scope.InjectorHub;

public final class AppThreadHelper extends BackgroundThreadHelper {
    //region Variables

    private Context context;
    private static AppThreadHelper instance;

    //endregion

    //region Initialization

    private AppThreadHelper(Context context) {
        this.context = context;
    }

    /**
     * Built lazily on first use, once even when threads ask at the same time.
     */
    public static synchronized AppThreadHelper getInstance(Context context) {
        if (instance == null) {
            // The singleton is built outside of any injection scope.
            InjectorHub previousHub = InjectorHub.setCurrent(null);

            // Holds the application context, not the one passed in, so the static instance keeps
            // no activity.
            instance = new AppThreadHelper(context.getApplicationContext());
            instance.setUp();

            // Restores the caller's hub so code running inside an injection scope keeps it.
            InjectorHub.setCurrent(previousHub);
        }
        return instance;
    }

    private void setUp() {

    }

    //endregion

}
