/*
 * Keeps the list of picked photos and shows it in a horizontal RecyclerView, with a count in the
 * activity's title bar. The subclass assigns recyclerView and then calls initViews, which lays out
 * the list, creates the adapter and subscribes to the event bus. Photo events arrive on the main
 * thread and add or remove list entries. After each change, selected photos are numbered again
 * from 1 and a PhotosUpdatedEvent carrying the same list is posted. The bus subscription ends in
 * onDestroyView.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.Ultility;
import intro.videomaker.videoeditor.intromaker.app.events.Bus;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.adapter.SelectedPhotosAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectedPhotosFragment extends Fragment {
    protected RecyclerView recyclerView;
    private SelectedPhotosAdapter adapter;
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();
    /**
     * Returns the live list, not a copy, so a caller's changes show up in this fragment.
     */
    public ArrayList<Photo> getSelectedPhotos() {
        return this.selectedPhotos;
    }
    private TextView titleView;
    private String nextLabel;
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
     * Requires recyclerView to be assigned first; the layout manager is set before the adapter is
     * attached.
     */
    protected void initViews() {
        this.setupRecyclerView();
        this.setupAdapter();
    }
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(layoutManager);
    }
    private void setupAdapter() {
        // Assumes the hosting activity's layout has a title_bar view that contains a text view;
        // otherwise this lookup fails.
        this.titleView = (TextView)this.getActivity().findViewById(R.id.title_bar).findViewById(R.id.text);
        this.adapter = new SelectedPhotosAdapter(this.getActivity());
        this.adapter.setOnPhotoRemoveListener(new PhotoRemoveListener(this));
        this.recyclerView.setAdapter(this.adapter);
        this.nextLabel = this.getResources().getString(R.string.photo_pick_photo_next);
        // Subscribing only after the adapter and title view exist keeps event handlers from
        // reaching null fields.
        Bus.registerSubscriber(this);
        if(this.selectedPhotos != null) {
            this.adapter.setItems(this.selectedPhotos);
            this.updateTitle();
        }
    }
    /**
     * Numbers only photos still flagged as selected, counting from 1 in list order; unselected
     * entries keep their old order. For example, with [A selected, B unselected, C selected], A
     * gets 1, C gets 2 and B is left as it was.
     */
    private void renumberAndNotify() {
        int nextOrder = 1;
        for(int index = 0; index < this.selectedPhotos.size(); ++index) {
            Photo photo = this.selectedPhotos.get(index);
            if(photo.isSelected()) {
                photo.setOrder(nextOrder);
                ++nextOrder;
            }
        }

        new PhotosUpdatedEvent(this.selectedPhotos).postEvent();
        this.adapter.setItems(this.selectedPhotos);
    }
    private void updateTitle() {
        this.titleView.setEnabled(true);
        // With label L and three photos in the list, the title reads L(3).
        this.titleView.setText(this.nextLabel + "(" + String.valueOf(this.selectedPhotos.size()) + ")");
    }
    private void addPhoto(Photo photo) {
        photo.setSelected(true);
        this.selectedPhotos.add(photo);
        this.renumberAndNotify();
        this.updateTitle();
        // The list has at least one entry after the add, so the index size - 1 is never negative.
        this.recyclerView.scrollToPosition(this.selectedPhotos.size() - 1);
    }
    private void removePhoto(Photo photo) {
        // The flag is cleared before renumbering so this photo is skipped. It is removed from the
        // list only afterwards, and Photo equality compares paths, so the first entry with the
        // same path is the one removed.
        photo.setSelected(false);
        this.renumberAndNotify();
        this.selectedPhotos.remove(photo);
        this.updateTitle();
    }
    public static SelectedPhotosFragment newInstance() {
        return SelectedPhotosFragment_.builder().build();
    }
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(PhotoDeselectedEvent event) {
        Ultility.log("onEvent PhotoDeselectedEvent");
        // A PhotoDeselectedEvent adds the event's photo to this list.
        this.addPhoto(event.getPhoto());
    }
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(PhotoSelectedEvent event) {
        Ultility.log("onEvent PhotoSelectedEvent");
        // A PhotoSelectedEvent removes the event's photo from this list.
        this.removePhoto(event.getPhoto());
    }
    public void setSelectedPhotos(ArrayList<Photo> selectedPhotos) {
        // A null argument is ignored and the current list is kept. A new list reaches the adapter
        // only when setupAdapter or renumberAndNotify next runs.
        if(selectedPhotos != null) {
            this.selectedPhotos = selectedPhotos;
        }
    }


    /**
     * Handles removal from the adapter with the same steps, in the same order, as removePhoto.
     */
    class PhotoRemoveListener implements SelectedPhotosAdapter.OnPhotoRemoveListener{
        final SelectedPhotosFragment fragment;

        PhotoRemoveListener(SelectedPhotosFragment fragment){
            this.fragment = fragment;
        }
        @Override
        public void onPhotoRemove(View view, Photo item) {
            item.setSelected(false);
            fragment.renumberAndNotify();
            fragment.selectedPhotos.remove(item);
            fragment.updateTitle();
        }
    }
}
