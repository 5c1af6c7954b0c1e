/*
 * YouTube target that only sets its label, icon and package name, so the base intent share,
 * restricted to that package, and the base installed check apply.
 */
package intro.videomaker.videoeditor.intromaker.app.share.ext;

import android.app.Activity;

import intro.videomaker.videoeditor.intromaker.R;

public class YouTubeShareTarget extends ShareTarget {

    public YouTubeShareTarget(Activity activity) {
        super(activity);
        configure();
    }

    private void configure() {
        labelRes = R.string.share_youtube;
        iconRes = R.mipmap.share_youtube;
        packageName = "com.google.android.youtube";
    }
}
