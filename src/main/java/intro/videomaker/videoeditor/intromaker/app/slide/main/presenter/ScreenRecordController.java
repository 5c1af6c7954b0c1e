/*
 * Declares the main-screen hooks for first-open and pick-up flags, rating prompts and release.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.main.presenter;

import android.app.Activity;

public interface ScreenRecordController {

    void attachActivity(Activity activity);

    void clearFirstOpened();

    void markPickUpClicked();

    void release();
}
