package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareVideoContent;

/**
 * Stand-in for the Facebook SDK's share dialog (the SDK needs a registered app id to run): it
 * hands the video to the Facebook app as a send intent.
 */
public class ShareDialog {
    public static void show(Activity activity, ShareVideoContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, content.getVideo().getLocalUrl());
        intent.setPackage("com.facebook.katana");
        activity.startActivity(intent);
    }
}
