package com.facebook.messenger;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Messenger SDK (the SDK needs a registered app id to run): it hands the content
 * to the Messenger app as a send intent.
 */
public class MessengerUtils {
    public static void shareToMessenger(Activity activity, int requestCode, ShareToMessengerParams params) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(params.mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, params.uri);
        intent.setPackage("com.facebook.orca");
        activity.startActivityForResult(intent, requestCode);
    }
}
