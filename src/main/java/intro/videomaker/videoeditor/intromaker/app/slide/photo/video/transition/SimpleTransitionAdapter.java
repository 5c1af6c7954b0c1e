/*
 * RecyclerView adapter that lists PhotoTransition items with an icon and title. A selected row
 * shows a red title and a selected background drawable behind the icon. Clicks report the bound
 * position to SimpleOnItemClickListener. selectItem clears every flag, flags one item, records its
 * index and rebinds all rows. getItem returns null for an unset list or a position past the end.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import intro.videomaker.videoeditor.intromaker.R;

import java.util.List;

/**
 * Same selection model as TransitionAdapter: the selected flag on each item marks the selection,
 * and selectedIndex only backs getSelectedItem.
 */
public class SimpleTransitionAdapter extends RecyclerView.Adapter<SimpleTransitionAdapter.SimpleTransitionHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<PhotoTransition> items;
    private SimpleOnItemClickListener clickListener;
    /**
     * Starts at 0, so getSelectedItem returns the first item until selectItem is called, or null
     * when the list is empty or unset.
     */
    private int selectedIndex;

    public SimpleTransitionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<PhotoTransition> items) {
        // The list is kept by reference, so clearSelection and selectItem change flags on the
        // caller's objects.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public SimpleTransitionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SimpleTransitionHolder createHolder(ViewGroup parent, int viewType) {
        return new SimpleTransitionHolder(this, inflater.inflate(R.layout.photo_edit_video_transition, parent, false));
    }

    @Override
    public void onBindViewHolder(SimpleTransitionHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final SimpleTransitionHolder holder, final int position) {

        final PhotoTransition transition = getItem(position);

        // The position is captured at bind time; notifyDataSetChanged in setItems and selectItem
        // rebinds every row, and clickListener is read only when the click happens.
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

        // Each branch sets both the text colour and the icon background, so a recycled row never
        // keeps the other state's look.
        if (transition.isSelected()) {
            holder.nameView.setTextColor(Color.RED);
            holder.icon.setBackgroundResource(R.drawable.edit_video_background_selected);

        } else {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.photo_edit_video_transition_name_normal_color));
            // Clearing the background removes a selected drawable left by an earlier bind.
            holder.icon.setBackground(null);
        }
    }

    public PhotoTransition getItem(int position) {
        // A negative position is not caught here and reaches List.get, which throws.
        return items != null && items.size() > position ? items.get(position) : null;
    }

    public PhotoTransition getSelectedItem() {
        // Example: after selectItem(1) this returns the second item, even if clearSelection has
        // since removed its flag.
        return getItem(selectedIndex);
    }

    @Override
    public int getItemCount() {
        // An unset list counts as empty.
        return null == items ? 0 : items.size();
    }

    /**
     * Only one item stays flagged. The position must exist, or setSelected is called on null.
     */
    public void selectItem(int position) {
        clearSelection();
        selectedIndex = position;
        getItem(position).setSelected(true);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the view or reset selectedIndex; rows change only on the next rebind, which
     * selectItem triggers.
     */
    public void clearSelection() {
        if (getItemCount() > 0) {
            for (PhotoTransition item : items) {
                item.setSelected(false);
            }
        }
    }

    public void setOnItemClickListener(SimpleOnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface SimpleOnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class SimpleTransitionHolder extends RecyclerView.ViewHolder {

        SimpleTransitionAdapter adapter;

        FrameLayout container;
        ImageView icon;
        TextView nameView;

        public SimpleTransitionHolder(SimpleTransitionAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;

            // Views are looked up in the photo_edit_video_transition layout inflated by
            // createHolder.
            container = (FrameLayout) itemView.findViewById(R.id.container);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
