/*
 * Groups the loaded photos into categories keyed by each photo's name and shows one entry per
 * category in a horizontal list, with a "Camera" entry moved to the front. Selecting an entry
 * posts that category's photo list on the event bus for the photo grid. The fragment also listens
 * for bus events and copies selection and order back onto its stored photos. setup() must run
 * after recyclerView is assigned, and setInitialPhotos must be called before the photos arrive if
 * they are to be pre-marked.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.Ultility;
import intro.videomaker.videoeditor.intromaker.app.events.Bus;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.PhotoItem;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.callback.PhotoListCallback;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.adapter.CategoryAdapter;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.presenter.AudioPickPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryPhotoFragment extends Fragment implements PhotoListCallback {
    protected RecyclerView recyclerView;

    private AudioPickPresenter presenter;
    /**
     * Keyed by Photo.getName(), which serves as the category; each list keeps photos in the order
     * they arrived.
     */
    private HashMap<String, ArrayList<Photo>> photosByCategory;
    /**
     * One PhotoItem per distinct key; positions here are the adapter positions that selectedIndex
     * and the click callback use.
     */
    private List<PhotoItem> categories;
    /**
     * -1 means no category is selected yet, so selectCategory has no previous flag to clear.
     */
    private int selectedIndex = -1;
    private CategoryAdapter adapter;
    /**
     * Read only inside onPhotosLoaded, so it has no effect if set after the photos have arrived.
     */
    private List<Photo> initialPhotos;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPhotosLoaded(List<Photo> pictures) {
        for (Photo photo : pictures) {
            String name = photo.getName();
            ArrayList<Photo> list = photosByCategory.get(name);
            if (list == null) {
                list = new ArrayList<>();
                photosByCategory.put(name, list);
                // The cover path is the first photo seen with this name.
                PhotoItem item = new PhotoItem(name, photo.getPath());
                categories.add(item);
            }
            list.add(photo);
        }

        // Names are unique map keys, so at most one entry is "Camera". The stable sort keeps every
        // other entry in arrival order: [A, Camera, B] becomes [Camera, A, B].
        Collections.sort(categories, new CategoryComparator());

        // The adapter is updated before the empty check, so an empty result still reaches the
        // list.
        adapter.setCategories(categories);
        // With no categories nothing is selected and no list is posted; the toast is skipped when
        // the fragment is detached and getContext() is null.
        if (categories.size() <= 0) {
            if (getContext() !=null){
                Toast.makeText(getContext(), R.string.no_photo_category, Toast.LENGTH_LONG).show();
            }
            return;
        }

        // Each initial photo is matched by path only within its own name's group; photos whose
        // group does not exist are skipped.
        if (initialPhotos != null) {
            for (Photo photo : initialPhotos) {
                markPhotoSelected(photo.getName(), photo);
            }
        }
        // Selects the first entry ("Camera" if present), which posts its photos to the grid.
        selectCategory(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration and start made in initData.
        Bus.unregisterSubscriber(this);
        presenter.stop();
    }

    /**
     * Returns the subclass, since that subclass finds recyclerView and calls setup().
     */
    public static CategoryPhotoFragment newInstance() {
        return CategoryPhotoFragment_.builder().build();
    }

    /**
     * recyclerView must already be assigned because initData attaches the adapter to it.
     */
    protected void setup() {
        initData();
        initListeners();
    }

    /**
     * The map and list are created before presenter.start(), so they exist by the time
     * onPhotosLoaded fills them.
     */
    private void initData() {
        photosByCategory = new HashMap<>();
        categories = new ArrayList<>();
        presenter = new AudioPickPresenter(getActivity().getApplicationContext(), this);
        presenter.start();

        adapter = new CategoryAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // From here on, the @Subscribe methods below receive bus events on the main thread.
        Bus.registerSubscriber(this);
    }

    private void initListeners() {
        if (adapter != null) {
            adapter.setOnItemClickCallback(new CategoryItemClickCallback());
        }
    }

    // Keeps the "Camera" category in front of the others.
    class CategoryComparator implements Comparator<PhotoItem> {
        /**
         * Any pair where neither side is "Camera" compares equal, so only "Camera" changes
         * position.
         */
        @Override
        public int compare(PhotoItem item1, PhotoItem item2) {
            String category1 = item1.getName();
            String category2 = item2.getName();
            if (category1.equals("Camera")) {
                return -1;
            } else if (category2.equals("Camera")) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Forwards a tap on a category entry to selectCategory with the adapter position.
     */
    class CategoryItemClickCallback implements CategoryAdapter.OnItemClickCallback {

        @Override
        public void onItemClickListener(int position) {
            selectCategory(position);
        }
    }

    /**
     * Tapping the entry that is already selected does nothing, so no duplicate list is posted.
     * Example: selectedIndex 0 and a tap on 2 clears entry 0, flags entry 2, sets selectedIndex to
     * 2, refreshes the adapter and posts the photos of entry 2.
     */
    private void selectCategory(int index) {
        if (selectedIndex == index) {
            return;
        }

        if (selectedIndex >= 0) {
            categories.get(selectedIndex).setSelected(false);
        }

        categories.get(index).setSelected(true);
        selectedIndex = index;
        adapter.setCategories(categories);

        showCategoryPhotos(categories.get(index).getName());
    }

    private void showCategoryPhotos(String category) {
        // Posts the list held in the map for this category; a name with no group yields null.
        new PhotoListLoadedEvent(photosByCategory.get(category)).postEvent();
    }

    /**
     * Only sets the flag and never clears it. TextUtils.equals compares paths and treats two nulls
     * as equal. The method does nothing when the category has no group.
     */
    private void markPhotoSelected(String categoryName, Photo photo) {
        List<Photo> photos = photosByCategory.get(categoryName);
        if (photos != null) {
            for (Photo p : photos) {
                if (TextUtils.equals(p.getPath(), photo.getPath())) {
                    p.setSelected(true);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhotoDeselectedEvent event) {
        Ultility.log("onEvent PhotoDeselectedEvent");
        markPhotoSelected(event.getCategory(), event.getPhoto());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhotosUpdatedEvent event) {
        Ultility.log("onEvent PhotosUpdatedEvent");
        for (Photo pic : event.getPhotos()) {
            List<Photo> pictures = photosByCategory.get(pic.getName());
            int index = pictures.indexOf(pic);
            if (index >= 0) {
                pictures.get(index).setSelected(pic.isSelected());
                pictures.get(index).setOrder(pic.getOrder());
            }
        }
        showCategoryPhotos(categories.get(selectedIndex).getName());
    }

    /**
     * PhotoActivity calls this just after creating the fragment, before it is attached.
     */
    public void setInitialPhotos(List<Photo> list) {
        this.initialPhotos = list;
    }
}
