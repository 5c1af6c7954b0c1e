package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;

import java.util.List;

/**
 * Strip of the picked photos, each with a remove control that reports its photo to the listener.
 */
public class SelectedPhotosAdapter extends RecyclerView.Adapter<SelectedPhotosAdapter.SelectedPhotoHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<Photo> items;
    private OnPhotoRemoveListener removeListener;

    public SelectedPhotosAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Kept by reference: SelectedPhotosFragment hands the list in and then removes a photo from it,
     * and the rebind that notifyDataSetChanged schedules reads the list as it is by then.
     */
    public void setItems(List<Photo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnPhotoRemoveListener(OnPhotoRemoveListener listener) {
        this.removeListener = listener;
    }

    @Override
    public SelectedPhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPhotoHolder(inflater.inflate(R.layout.selected_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPhotoHolder holder, int position) {
        final Photo item = items.get(position);

        Glide.with(context).load(item.getPath()).centerCrop().into(holder.photo);

        // The listener captures the photo at bind time; every change goes through
        // notifyDataSetChanged, which rebinds visible rows.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removeListener != null) {
                    removeListener.onPhotoRemove(v, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    public interface OnPhotoRemoveListener {
        void onPhotoRemove(View view, Photo item);
    }

    public class SelectedPhotoHolder extends RecyclerView.ViewHolder {

        ImageView photo;
        ImageView remove;

        public SelectedPhotoHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.photo);
            remove = (ImageView) itemView.findViewById(R.id.remove);
        }
    }
}
