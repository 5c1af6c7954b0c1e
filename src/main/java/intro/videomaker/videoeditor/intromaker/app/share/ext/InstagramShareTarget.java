/*
 * Instagram target that only sets its label, icon and package name, so it uses the base send
 * intent, restricted to that package, and the base installed check.
 */
package intro.videomaker.videoeditor.intromaker.app.share.ext;

import android.app.Activity;

import intro.videomaker.videoeditor.intromaker.R;

public class InstagramShareTarget extends ShareTarget {

    public InstagramShareTarget(Activity activity) {
        super(activity);
        configure();
    }

    private void configure() {
        labelRes = R.string.share_instagram;
        iconRes = R.mipmap.share_instagram;
        packageName = "com.instagram.android";
    }

}
