/*
 * Shows short toasts with the application context from any thread. On the main thread the toast is
 * shown at once; from any other thread it is posted to the main handler first.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.util.toast;

import android.widget.Toast;

import intro.videomaker.videoeditor.intromaker.app.slide.VideoEditorApplication;
import intro.videomaker.videoeditor.intromaker.app.slide.util.BackgroundThreadHelper;

public class ToastUtils {

    public static void showToastResource(int resId) {
        // Resolves the text through the application context, so no activity is needed.
        String text = VideoEditorApplication.getAppContext().getResources().getString(resId);
        showToast(text);
    }

    public static void showToast(String message) {
        showToastOnUiThread(message);
    }

    private static void showToastOnUiThread(final String message) {
        // The toast is created and shown on the main thread, whichever path is taken.
        if (BackgroundThreadHelper.isMainThread()) {
            Toast.makeText(VideoEditorApplication.getAppContext(), message, Toast.LENGTH_SHORT)
                    .show();
        } else {
            BackgroundThreadHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(VideoEditorApplication.getAppContext(), message, Toast.LENGTH_SHORT)
                            .show();
                }
            }, VideoEditorApplication.getAppContext());
        }
    }
}
