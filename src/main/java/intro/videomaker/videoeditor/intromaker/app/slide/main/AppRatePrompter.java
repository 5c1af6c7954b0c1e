/*
 * Decides whether to mark the rating prompt as shown, based on stored preferences and the shared
 * preview flag. incrementLaunchCount must be called on each launch for the launch-count check to
 * pass. Once the checks succeed, the shown flag is set, so later calls stop at the first check.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.main;

import android.app.Activity;
import android.os.Build;

import intro.core.prefs.BooleanPref;
import intro.core.prefs.LongPref;
import intro.videomaker.videoeditor.intromaker.app.slide.FlagHolder;
import intro.videomaker.videoeditor.intromaker.app.slide.settings.VideoEditorPreferences;
import intro.videomaker.videoeditor.intromaker.app.slide.rating.TrackingHelper;

public class AppRatePrompter {
    Activity activity;
    public void showRatingIfNeeded(Activity activity) {
        // Stored before the check, so it is replaced even when nothing is shown.
        this.activity = activity;
        if (shouldShowRating()) {
            markShown();
        }
    }

    /**
     * All four checks must pass: not shown before, a launch count above 1, a video
     * previewed, and API 21 or later.
     */
    private boolean shouldShowRating() {
        return !isRatingShownAlready()
                && new VideoEditorPreferences().openAppCountPreference().get() > 1
                && FlagHolder.getInstance().isVideoPreviewed()
                && isLollipopOrAbove();
    }

    private boolean isLollipopOrAbove() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    public void incrementLaunchCount() {
        // Read-modify-write on the stored count: after the second call it reads 2, which passes
        // the "> 1" check.
        LongPref prefs = new VideoEditorPreferences().openAppCountPreference();
        prefs.set(prefs.get() + 1);
    }

    private boolean isRatingShownAlready() {
        return new VideoEditorPreferences().ratingShowedPreference().get();
    }

    private void markShown() {
        // TrackingHelper is initialized before the preference is written.
        TrackingHelper.init();
        BooleanPref pref = new VideoEditorPreferences().ratingShowedPreference();
        if (!pref.get()) {
            pref.set(true);
        }
    }
}
