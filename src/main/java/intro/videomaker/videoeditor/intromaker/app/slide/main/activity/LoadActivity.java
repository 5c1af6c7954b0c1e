/*
 * Shows the home layout and wires its two create buttons to open the photo picker, one with the
 * SQUARE fit type and one with ORIGINAL. A ScreenRecordController lives as long as the activity:
 * it is attached in onCreate and released in onDestroy. Each click first tells the controller the
 * pick button was used, then launches PhotoActivity for a result under REQUEST_PICK_PHOTO.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.main.activity;

import android.os.Bundle;
import android.view.View;

import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.app.slide.base.BaseAppCompatActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.main.presenter.ScreenRecordController;
import intro.videomaker.videoeditor.intromaker.app.slide.main.presenter.ScreenRecordControllerImpl;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.PhotoActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.util.ImageScale;

/**
 * Launcher and home screen: one button per fit type starts photo picking.
 */
public class LoadActivity extends BaseAppCompatActivity {
    private static final int REQUEST_PICK_PHOTO = 2;

    private ScreenRecordController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        controller = new ScreenRecordControllerImpl();
        // The controller is attached before clearFirstOpened is called on it below.
        controller.attachActivity(this);
        findViewById(R.id.create_square).setOnClickListener(new CreateClickListener(ImageScale.ScaleType.SQUARE));
        findViewById(R.id.create_original).setOnClickListener(new CreateClickListener(ImageScale.ScaleType.ORIGINAL));
        // The home screen has been shown, so the app no longer counts as opened for the first time.
        controller.clearFirstOpened();
    }

    @Override
    protected void onDestroy() {
        // The controller is released before the base teardown runs.
        controller.release();
        super.onDestroy();
    }

    /**
     * This is an inner class so it can reach the activity's controller and LoadActivity.this.
     */
    class CreateClickListener implements View.OnClickListener {
        private final ImageScale.ScaleType fitType;

        CreateClickListener(ImageScale.ScaleType fitType) {
            this.fitType = fitType;
        }

        @Override
        public void onClick(View view) {
            controller.markPickUpClicked();
            PhotoActivity.start(LoadActivity.this, REQUEST_PICK_PHOTO, null, fitType);
        }
    }
}
