/*
 * Fallback target that opens the system chooser for any app that accepts video, so its intent
 * names no package.
 */
package intro.videomaker.videoeditor.intromaker.app.share.ext;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import intro.videomaker.videoeditor.intromaker.R;

import java.io.File;

public class OtherShareTarget extends ShareTarget {

    public OtherShareTarget(Activity activity) {
        super(activity);
        configure();
    }

    private void configure() {
        labelRes = R.string.share_others;
        iconRes = R.mipmap.share_others;
        // Never used for a package lookup, because isInstalled is overridden below.
        packageName = "OTHERS_PACKAGE_NAME";
    }

    @Override
    public void share(String videoPath) {
        Uri uri = Uri.fromFile(new File(videoPath));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser title comes from the share_to string resource.
        activity.startActivity(Intent.createChooser(share, activity.getResources().getString(R.string.share_to)));
    }

    @Override
    public boolean isInstalled() {
        // Always true, so the provider always appends this entry and the grid is never empty.
        return true;
    }
}
