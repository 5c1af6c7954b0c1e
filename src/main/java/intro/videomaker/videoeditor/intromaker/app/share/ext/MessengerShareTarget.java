/*
 * Messenger target. Its package name drives the inherited installed check, while sharing goes
 * through the Messenger SDK instead of a plain send intent.
 */
package intro.videomaker.videoeditor.intromaker.app.share.ext;

import android.app.Activity;
import android.net.Uri;

import com.facebook.messenger.MessengerUtils;
import com.facebook.messenger.ShareToMessengerParams;

import intro.videomaker.videoeditor.intromaker.R;

import java.io.File;

public class MessengerShareTarget extends ShareTarget {

    public MessengerShareTarget(Activity activity) {
        super(activity);
        configure();
    }

    private void configure() {
        labelRes = R.string.share_messenger_name;
        iconRes = R.mipmap.share_messenger;
        packageName = "com.facebook.orca";
    }

    @Override
    public void share(String videoPath) {
        Uri uri = Uri.fromFile(new File(videoPath));
        ShareToMessengerParams shareToMessengerParams =
                ShareToMessengerParams.newBuilder(uri, "video/*")
                        .build();

        MessengerUtils.shareToMessenger(activity, 1, shareToMessengerParams);
    }
}
