/*
 * Grid showing the photos of one category, whose contents are replaced whenever a
 * PhotoListLoadedEvent arrives. A tap posts a selected or deselected event depending on the
 * photo's current flag, and a long press opens a preview dialog. gridView must be assigned before
 * setup() runs.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import intro.videomaker.videoeditor.intromaker.Ultility;
import intro.videomaker.videoeditor.intromaker.app.events.Bus;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.adapter.PhotoAdapter;
import intro.videomaker.videoeditor.intromaker.app.slide.widgets.PhotoPreviewDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoListFragment extends Fragment {
    protected GridView gridView;

    /**
     * Holds the list from the most recent PhotoListLoadedEvent, and stays null until the first one
     * arrives.
     */
    private List<Photo> photos;
    private PhotoAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bus.unregisterSubscriber(this);
    }

    /**
     * Registration happens last in initAdapter, so events arrive only once the adapter exists.
     */
    protected void setup() {
        bindListeners();
        initAdapter();
    }

    private void bindListeners() {
        gridView.setOnItemClickListener(new PhotoClickListener(this));
        gridView.setOnItemLongClickListener(new PhotoLongClickListener(this));
    }

    private void initAdapter() {
        adapter = new PhotoAdapter(getActivity());
        gridView.setAdapter(adapter);
        Bus.registerSubscriber(this);
    }

    class PhotoClickListener implements AdapterView.OnItemClickListener {

        PhotoClickListener(PhotoListFragment fragment) {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the list from the last event, which is the list the adapter shows.
            Photo photo = photos.get(position);
            // The event type follows the photo's current flag: a selected photo posts
            // PhotoSelectedEvent, any other posts PhotoDeselectedEvent, with the photo's name as
            // the category.
            if (photo.isSelected()) {
                new PhotoSelectedEvent(photo, photo.getName()).postEvent();
            } else {
                new PhotoDeselectedEvent(photo, photo.getName()).postEvent();
            }
        }
    }

    class PhotoLongClickListener implements AdapterView.OnItemLongClickListener {

        PhotoLongClickListener(PhotoListFragment fragment) {
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Photo photo = photos.get(position);
            PhotoPreviewDialog dialog = new PhotoPreviewDialog(getActivity());
            dialog.showPhoto(photo.getPath());
            dialog.show();
            // Returning true marks the long press as handled.
            return true;
        }
    }

    public static PhotoListFragment newInstance() {
        return PhotoListFragment_.builder().build();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhotoListLoadedEvent event) {
        Ultility.log("onEvent PhotoListLoadedEvent");
        Ultility.log(event.getPhotos().size() + "");
        this.photos = event.getPhotos();
        adapter.setPhotos(photos);
        if (photos.size() > 0) {
            gridView.setSelection(0);
        }
    }
}
