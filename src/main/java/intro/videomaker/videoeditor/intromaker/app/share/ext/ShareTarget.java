/*
 * Base for a share destination. It holds the activity and a package name, plus label and icon
 * resources that subclass constructors fill in after this constructor returns. The default share
 * sends the video to that one package, and isInstalled decides whether the provider lists the
 * target.
 */
package intro.videomaker.videoeditor.intromaker.app.share.ext;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

public abstract class ShareTarget {

    protected Activity activity;

    protected String packageName;
    protected int labelRes;
    protected int iconRes;

    public ShareTarget(Activity activity) {
        this.activity = activity;
    }

    public void share(String videoPath) {
        Uri uri = Uri.fromFile(new File(videoPath));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Restricts the send intent to the target app, so no chooser appears. If that app cannot
        // handle the intent, the catch below shows the toast.
        share.setPackage(packageName);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(share);
        } catch (Exception e) {
            Toast.makeText(activity, "Error, please install app to share", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInstalled() {
        boolean installed = false;
        try {
            // Throws when the package is absent. Any exception leaves installed false.
            activity.getPackageManager().getApplicationInfo(packageName, 0);
            installed = true;
        } catch (Exception e) {
        }
        return installed;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getLabelRes() {
        return labelRes;
    }

}
