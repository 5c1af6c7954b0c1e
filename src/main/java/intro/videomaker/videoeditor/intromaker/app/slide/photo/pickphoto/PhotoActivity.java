/*
 * Screen for picking photos, made up of three fragments: categories, the selected photos and a
 * grid of one category's photos. It reads the starting photos and a fit type from the launch
 * intent. The back button closes the screen, and the title text opens MainActivity with the photos
 * currently held by the selected-photos fragment and the fit type it received.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.app.events.Bus;
import intro.videomaker.videoeditor.intromaker.app.slide.base.BaseAppCompatActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.main.activity.MainActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.util.ImageScale;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;
import intro.videomaker.videoeditor.intromaker.app.slide.widgets.titlebar.BackTitleTextTitleBar;

import java.util.ArrayList;

public class PhotoActivity extends BaseAppCompatActivity {

    private CategoryPhotoFragment categoryFragment;
    private SelectedPhotosFragment selectedPhotosFragment;
    private PhotoListFragment photoListFragment;
    private BackTitleTextTitleBar titleBar;
    private ImageScale.ScaleType fitType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.activity_photo);
        titleBar = (BackTitleTextTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.main_pick_photo_title);
        titleBar.setText(R.string.photo_pick_photo_next);
        // The listener constructors receive the activity but do not store it; the listeners call
        // methods of the enclosing activity directly.
        titleBar.setBackClickListener(new TitleBackClickListener(this));
        titleBar.setTextClickListener(new TitleTextClickListener(this));

        categoryFragment = CategoryPhotoFragment.newInstance();
        selectedPhotosFragment = SelectedPhotosFragment.newInstance();
        photoListFragment = PhotoListFragment.newInstance();

        // One transaction places all three fragments; commit() schedules it, so the fragments are
        // not yet attached when the setters below run.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.category_photo_container, categoryFragment)
                .replace(R.id.selected_photos_container, selectedPhotosFragment)
                .replace(R.id.photo_list_container, photoListFragment)
                .commit();

        // Null when no "PHOTO" extra was sent; otherwise the same list goes to both fragments.
        ArrayList<Photo> initialPhotos = (ArrayList<Photo>) getIntent().getSerializableExtra("PHOTO");
        if (initialPhotos != null) {
            categoryFragment.setInitialPhotos(initialPhotos);
            selectedPhotosFragment.setSelectedPhotos(initialPhotos);
        }

        // Null when no FIT_TYPE was sent; passed on unchanged to the editor (MainActivity).
        fitType = (ImageScale.ScaleType) getIntent().getSerializableExtra("FIT_TYPE");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Bus.unregisterSubscriber(this);
    }

    /**
     * Writes the "PHOTO" and "FIT_TYPE" extras that initViews reads, and starts the screen for a
     * result with the caller's request code.
     */
    public static void start(Activity context, int requestCode, ArrayList<Photo> photos, ImageScale.ScaleType fitType) {
        Intent starter = new Intent(context, PhotoActivity.class);
        starter.putExtra("PHOTO", photos);
        starter.putExtra("FIT_TYPE", fitType);
        context.startActivityForResult(starter, requestCode);
    }

    private void goToEditPhoto() {
        // Reads the selection at the moment of the tap and passes it on together with the fit type
        // received at launch.
        MainActivity.start(this, selectedPhotosFragment.getSelectedPhotos(), fitType, 3);
    }

    class TitleBackClickListener implements BackTitleTextTitleBar.BackClickListener {
        TitleBackClickListener(PhotoActivity context) {
        }

        @Override
        public void onBackClick(View view) {
            finish();
        }
    }

    class TitleTextClickListener implements BackTitleTextTitleBar.TextClickListener {
        TitleTextClickListener(PhotoActivity photoActivity) {
        }

        @Override
        public void onTextClick(View view) {
            goToEditPhoto();
        }
    }
}
