/*
 * Sets the main screen's stored flags and drives rating prompts: clears the first-opened flag,
 * sets the pick-up-clicked flag, counts a launch on release and may show a rating prompt when an
 * activity attaches.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.main.presenter;

import android.app.Activity;

import intro.core.prefs.BooleanPref;
import intro.videomaker.videoeditor.intromaker.app.slide.main.AppRatePrompter;
import intro.videomaker.videoeditor.intromaker.app.slide.settings.VideoEditorPreferences;

public class ScreenRecordControllerImpl implements ScreenRecordController {
    private AppRatePrompter ratePrompter;

    public ScreenRecordControllerImpl() {
        ratePrompter = new AppRatePrompter();
    }

    @Override
    public void clearFirstOpened() {
        BooleanPref preference = new VideoEditorPreferences().appFirstOpenedPreference();
        // Writes only when the value changes, so repeated calls leave the preference as it is.
        if (preference.get()) {
            preference.set(false);
        }
    }

    @Override
    public void markPickUpClicked() {
        BooleanPref preference = new VideoEditorPreferences().pickUpClickedPreference();
        if (!preference.get()) {
            preference.set(true);
        }
    }

    @Override
    public void release() {
        // The launch count is advanced when the screen is released, not when it opens.
        ratePrompter.incrementLaunchCount();
    }

    @Override
    public void attachActivity(Activity activity) {
        ratePrompter.showRatingIfNeeded(activity);
    }
}
