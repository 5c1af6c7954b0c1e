/*
 * WhatsApp target that only sets its label, icon and package name, so the base send intent and
 * installed check apply unchanged to that package.
 */
package intro.videomaker.videoeditor.intromaker.app.share.ext;

import android.app.Activity;

import intro.videomaker.videoeditor.intromaker.R;

public class WhatsAppShareTarget extends ShareTarget {

    public WhatsAppShareTarget(Activity activity) {
        super(activity);
        configure();
    }

    private void configure() {
        labelRes = R.string.share_whatsapp;
        iconRes = R.mipmap.share_whatsapp;
        packageName = "com.whatsapp";
    }

}
