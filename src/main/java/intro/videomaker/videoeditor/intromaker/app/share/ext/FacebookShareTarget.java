/*
 * Facebook share target. It keeps a label, an icon and a package name, which the inherited
 * installed check uses. It replaces the intent-based share with the Facebook SDK share dialog,
 * which receives the video as a local file URI.
 */
package intro.videomaker.videoeditor.intromaker.app.share.ext;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import intro.videomaker.videoeditor.intromaker.R;

import java.io.File;

public class FacebookShareTarget extends ShareTarget {

    public FacebookShareTarget(Activity activity) {
        super(activity);
        // The fields are set after the base constructor returns, so they are ready before the
        // provider calls isInstalled.
        configure();
    }

    private void configure() {
        labelRes = R.string.share_facebook_name;
        iconRes = R.mipmap.share_facebook;
        packageName = "com.facebook.katana";
    }

    @Override
    public void share(String videoPath) {
        // Errors from building the content or showing the dialog are caught here and shown as a
        // toast, as the other targets do.
        try {
            // The path is wrapped first as a file URI, then as video content, before the dialog is
            // shown over the current activity.
            ShareVideo video = new ShareVideo.Builder()
                    .setLocalUrl(Uri.fromFile(new File(videoPath)))
                    .build();
            ShareVideoContent content = new ShareVideoContent.Builder()
                    .setVideo(video)
                    .build();
            ShareDialog.show(activity, content);
        } catch (Exception e) {
            Toast.makeText(activity, "Error, please install app to share", Toast.LENGTH_LONG).show();
        }
    }
}
