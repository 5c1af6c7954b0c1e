/*
 * Owns one background HandlerThread with its Handler, plus a Handler on the main looper. The
 * static helpers look up the shared AppThreadHelper instance and post runnables to either thread.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class BackgroundThreadHelper {
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    private Looper backgroundLooper;
    private Handler mainHandler;

    /**
     * May run on any thread: mainHandler is bound to the main looper.
     */
    protected BackgroundThreadHelper() {
        backgroundThread = new HandlerThread("BackgroundThreadHelper");
        mainHandler = new Handler(Looper.getMainLooper());
        // The thread is started before getLooper(), which waits for a started HandlerThread to
        // prepare its looper.
        backgroundThread.start();
        backgroundLooper = backgroundThread.getLooper();
        backgroundHandler = new Handler(backgroundLooper);
    }

    public static void postToMain(Runnable runnable, Context context) {
        // Queues the runnable on the main thread and returns at once.
        getHelper(context).mainHandler.post(runnable);
    }

    public static void postToBackground(Runnable runnable, Context context) {
        getHelper(context).backgroundHandler.post(runnable);
    }

    public static BackgroundThreadHelper getHelper(Context context) {
        // Every static helper goes through this call, so all of them share one background thread.
        return AppThreadHelper.getInstance(context);
    }

    public static boolean isMainThread() {
        // Compares against the main looper's thread, which mainHandler is bound to.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static Handler getMainHandler(Context context) {
        return getHelper(context).mainHandler;
    }
}
