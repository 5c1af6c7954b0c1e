/*
 * Builds the ordered list of share targets and forwards a chosen target and video path to that
 * target's share method.
 */
package intro.videomaker.videoeditor.intromaker.app.share.ext;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareTargetProvider {

    public List<ShareTarget> createTargets(Activity activity) {

        // The order is fixed: Facebook, Messenger, Instagram, WhatsApp, YouTube, each kept only if
        // installed, with the fallback always last. With only WhatsApp installed, the result is
        // [WhatsApp, Other], so the list holds one to six entries.
        List<ShareTarget> targets = new ArrayList<>();

        FacebookShareTarget facebook = new FacebookShareTarget(activity);
        if (facebook.isInstalled()) {
            targets.add(facebook);
        }

        MessengerShareTarget messenger = new MessengerShareTarget(activity);
        if (messenger.isInstalled()) {
            targets.add(messenger);
        }

        InstagramShareTarget instagram = new InstagramShareTarget(activity);
        if (instagram.isInstalled()) {
            targets.add(instagram);
        }

        WhatsAppShareTarget whatsApp = new WhatsAppShareTarget(activity);
        if (whatsApp.isInstalled()) {
            targets.add(whatsApp);
        }

        YouTubeShareTarget youTube = new YouTubeShareTarget(activity);
        if (youTube.isInstalled()) {
            targets.add(youTube);
        }

        targets.add(new OtherShareTarget(activity));
        return targets;
    }

    public void shareTo(ShareTarget shareTarget, String videoPath) {
        // Ignores a null target, such as the null that getItem returns for a position past the
        // end, and also ignores a null or empty path.
        if (shareTarget == null || TextUtils.isEmpty(videoPath)) {
            return;
        }
        shareTarget.share(videoPath);
    }

}
