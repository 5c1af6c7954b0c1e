package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.PhotoItem;

import java.util.List;

/**
 * Horizontal strip of photo categories: a cover photo and the folder name. The selected item is
 * the one whose PhotoItem flag is set.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<PhotoItem> categories;
    private OnItemClickCallback clickCallback;

    /**
     * The RecyclerView that shows this adapter is not needed here; the caller sets the adapter on
     * it.
     */
    public CategoryAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Kept by reference; the caller changes selection flags on the same list and hands it in again.
     */
    public void setCategories(List<PhotoItem> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void setOnItemClickCallback(OnItemClickCallback callback) {
        this.clickCallback = callback;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(inflater.inflate(R.layout.photo_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {
        PhotoItem item = categories.get(position);

        // The listener captures the position at bind time; every change goes through
        // notifyDataSetChanged, which rebinds visible rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.onItemClickListener(position);
                }
            }
        });

        Glide.with(context).load(item.getPath()).centerCrop().into(holder.cover);
        holder.name.setText(item.getName());

        // Both branches set both properties so recycled rows never keep a stale look.
        if (item.isSelected()) {
            holder.itemView.setBackgroundResource(R.drawable.edit_video_background_selected);
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            holder.itemView.setBackgroundResource(0);
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.photo_edit_video_transition_name_normal_color));
        }
    }

    @Override
    public int getItemCount() {
        return null == categories ? 0 : categories.size();
    }

    public interface OnItemClickCallback {
        void onItemClickListener(int position);
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView name;

        public CategoryHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.cover);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
