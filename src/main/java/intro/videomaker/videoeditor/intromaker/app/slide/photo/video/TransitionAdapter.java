/*
 * RecyclerView adapter that shows PhotoTransition items as rows with an icon, a title and a
 * selected or normal look. A row click reports its bound position to the OnItemClickListener.
 * selectItem clears every flag, sets one, records its index and rebinds all rows. getItem returns
 * null for an unset list or a position past the end, and getItemCount treats an unset list as
 * empty.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition.PhotoTransition;

import java.util.List;

/**
 * Adapter for the transition list. The selected item is the one whose selected flag is set;
 * selectedIndex only mirrors it for getSelectedItem.
 */
public class TransitionAdapter extends RecyclerView.Adapter<TransitionAdapter.TransitionHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<PhotoTransition> items;
    private OnItemClickListener clickListener;
    /**
     * Defaults to 0, so before any selectItem call getSelectedItem returns the first item, or null
     * if the list is empty or unset.
     */
    private int selectedIndex;

    public TransitionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<PhotoTransition> items) {
        // The caller's list is kept by reference, so the selection flags changed later are set on
        // the caller's own PhotoTransition objects.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public TransitionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TransitionHolder createHolder(ViewGroup parent, int viewType) {
        return new TransitionHolder(this, inflater.inflate(R.layout.photo_edit_video_transition, parent, false));
    }

    @Override
    public void onBindViewHolder(TransitionHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final TransitionHolder holder, final int position) {

        final PhotoTransition transition = getItem(position);

        // The position is captured when the row is bound. This adapter only notifies through
        // notifyDataSetChanged, so every row is rebound after each change. The listener field is
        // read at click time, so a listener set after binding still receives clicks.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });

        holder.icon.setImageResource(transition.getIcon());
        holder.nameView.setText(transition.getTitle());

        // A selected item is drawn with the border shown and primary text colour.
        // Both branches set both properties so recycled rows never keep a stale look.
        if (transition.isSelected()) {
            holder.border.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

        } else {
            holder.border.setVisibility(View.GONE);
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.photo_edit_video_transition_name_normal_color));
        }
    }

    public PhotoTransition getItem(int position) {
        // A negative position is not caught here and reaches List.get, which throws.
        return items != null && items.size() > position ? items.get(position) : null;
    }

    public PhotoTransition getSelectedItem() {
        // Example: after selectItem(2) on a five-item list, this returns items.get(2); if the list
        // is later replaced by a two-item list, it returns null.
        return getItem(selectedIndex);
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    /**
     * Clears every flag first so at most one item is selected. position must hold an item, because
     * getItem returns null otherwise and setSelected would throw.
     */
    public void selectItem(int position) {
        clearSelection();
        selectedIndex = position;
        getItem(position).setSelected(true);
        notifyDataSetChanged();
    }

    /**
     * Neither notifies the view nor resets selectedIndex, so rows keep their look until the next
     * rebind, and getSelectedItem still returns the item at the old index.
     */
    public void clearSelection() {
        if (getItemCount() > 0) {
            for (PhotoTransition item : items) {
                item.setSelected(false);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class TransitionHolder extends RecyclerView.ViewHolder {

        TransitionAdapter adapter;

        LinearLayout container;
        ImageView icon;
        View border;
        TextView nameView;

        public TransitionHolder(TransitionAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;

            // All four views come from the photo_edit_video_transition layout inflated in
            // createHolder.
            container = (LinearLayout) itemView.findViewById(R.id.container);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            border = itemView.findViewById(R.id.border);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
