/*
 * Application entry point that publishes itself in a static field and starts shared services. The
 * order is fixed: logging, background helper, error listener, event bus, then subclass hooks and
 * post-hooks. Static accessors let code without a Context reach the application context.
 */
package intro.videomaker.videoeditor.intromaker.app.slide;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.firebase.driver.Phoenix;

import intro.videomaker.videoeditor.intromaker.app.events.Bus;
import intro.videomaker.videoeditor.intromaker.app.slide.util.BackgroundThreadHelper;
import intro.videomaker.videoeditor.intromaker.app.zenutilis.SLogger;
import intro.videomaker.videoeditor.intromaker.app.zenutilis.callback.ErrorReporter;

public class VideoEditorApplication extends Application {

    /**
     * Set only in onCreate, so it is null until the application has been created.
     */
    public static VideoEditorApplication instance;

    public static VideoEditorApplication getInstance() {
        return VideoEditorApplication.instance;
    }

    public static VideoEditorApplication getAppInstance() {
        return getInstance();
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate has assigned instance.
        return getAppInstance().getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // Assigned before initSdks, so any service started below can already use getAppContext.
        instance = this;
        initSdks();
    }

    private void initSdks() {
        Phoenix.Init(this);
        SLogger.setup(getPackageName(), true);
        BackgroundThreadHelper.getHelper(this);
        // From here on, reported errors have their stack traces printed by LoggingErrorHandler.
        ErrorReporter.setListener(new LoggingErrorHandler());
        initBus();
        initHooks();
        initWithContext(getApplicationContext());
        initPostHooks();
    }

    private void initBus() {
        Bus.getOrCreateInstance();
    }

    /**
     * Override point run after the bus exists and before initWithContext.
     */
    protected void initHooks() {

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        onAttachBase();
    }

    protected void onAttachBase() {


    }



    public static void initWithContext(Context context) {

    }


    private void initPostHooks() {


    }


}
