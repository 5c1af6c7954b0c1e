/*
 * Serves one grid cell per photo from a list held by the caller. Each cell loads its image with
 * Glide, cropped to fill the cell. It then shows or hides the selection mask and order number from
 * the photo's own flags. A recycled cell keeps its ViewHolder in the view's tag, so its child
 * views are looked up only once.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;

import java.util.List;

/**
 * Grid of one category's photos. A selected photo is dimmed and shows its 1-based order.
 */
public class PhotoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Photo> photos;

    public PhotoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Kept by reference, so grid positions index the same list the caller holds.
     */
    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid can be shown before setPhotos is called.
        return photos != null ? photos.size() : 0;
    }

    @Override
    public Photo getItem(int position) {
        // Returns null for a missing list or a position past the end, for example position 5 of 5
        // photos.
        return photos != null && photos.size() > position ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they follow the list order rather than the photo.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated only when there is no recycled cell to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.photo_grid_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The grid asks only for positions below getCount, so the list is non-null here.
        Photo photo = photos.get(position);
        Glide.with(context).load(photo.getPath()).centerCrop().into(holder.photo);

        // Both branches set both views so recycled cells never keep a stale look.
        if (photo.isSelected()) {
            holder.selectedMask.setVisibility(View.VISIBLE);
            holder.order.setVisibility(View.VISIBLE);
            // The order is turned into text because setText(int) would read the number as a
            // resource id.
            holder.order.setText(String.valueOf(photo.getOrder()));
        } else {
            holder.selectedMask.setVisibility(View.GONE);
            holder.order.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {

        public ViewHolder(View itemView) {
            this.photo = (ImageView) itemView.findViewById(R.id.photo);
            this.selectedMask = itemView.findViewById(R.id.selected_mask);
            this.order = (TextView) itemView.findViewById(R.id.order);
        }

        ImageView photo;
        View selectedMask;
        TextView order;
    }
}
