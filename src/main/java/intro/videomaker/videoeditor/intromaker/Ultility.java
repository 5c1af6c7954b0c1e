package intro.videomaker.videoeditor.intromaker;

import android.util.Log;

/**
 * Debug trace used across the app; messages go to logcat under one tag.
 */
public class Ultility {
    private static final String TAG = "IntroMaker";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
