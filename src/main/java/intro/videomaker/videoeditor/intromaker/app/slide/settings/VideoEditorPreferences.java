/*
 * Typed accessors over the private shared-preferences file "VideoEditorPreference", opened through
 * the application context. Each method returns a wrapper bound to one key and its default value,
 * such as "isAppFirstOpened" reading true until another value is stored. The application context
 * must be available before an instance is built.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.settings;

import android.content.Context;

import intro.core.prefs.BooleanPref;
import intro.core.prefs.LongPref;
import intro.core.prefs.PrefsBase;
import intro.videomaker.videoeditor.intromaker.app.slide.VideoEditorApplication;

//region Preferences
public final class VideoEditorPreferences extends PrefsBase {

    public VideoEditorPreferences() {
        // MODE_PRIVATE limits the file to this app.
        super(VideoEditorApplication.getAppContext().getSharedPreferences("VideoEditorPreference", Context.MODE_PRIVATE));
    }

    public BooleanPref faceFrontPreference() {
        return booleanPref("isFaceFront", true);
    }

    public BooleanPref editVideoMusicClickedPreference() {
        return booleanPref("editVideoMusicClicked", false);
    }

    public BooleanPref autoShowSharePreference() {
        return booleanPref("autoShowShare", false);
    }

    public BooleanPref appFirstOpenedPreference() {
        return booleanPref("isAppFirstOpened", true);
    }

    public BooleanPref pickUpClickedPreference() {
        return booleanPref("isPickUpClicked", false);
    }

    public BooleanPref deleteClickedPreference() {
        return booleanPref("isDeleteClicked", false);
    }

    public BooleanPref ratingShowedPreference() {
        return booleanPref("isRatingShowed", false);
    }

    public LongPref openAppCountPreference() {
        // Stored as a long, so the count reads 0 until a value is written.
        return longPref("openAppCount", 0L);
    }

    public BooleanPref unlockEffectPreference() {
        return booleanPref("unlockEffect", false);
    }
}
//endregion
