/*
 * Binds a list of share targets to views that each show a target's icon and label. Subclasses
 * choose the item layout, which must contain views with the ids icon and name. The list is stored
 * by reference, and the owner calls notifyDataSetChanged after setting it.
 */
package intro.videomaker.videoeditor.intromaker.app.share.ext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import intro.videomaker.videoeditor.intromaker.R;

import java.util.List;

public abstract class ShareItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<ShareTarget> items;

    public ShareItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<ShareTarget> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty, so the grid shows nothing instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set or the position is past the end, for example position 6
        // of a six-item list.
        return items != null && items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflated with attachToRoot false because the AdapterView attaches the returned view
            // itself.
            convertView = inflater.inflate(getLayoutResId(), parent, false);
            holder = new ViewHolder(convertView);
            // The holder is stored as the tag so that recycled views skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShareTarget target = items.get(position);
        holder.icon.setImageResource(target.getIconRes());
        holder.name.setText(target.getLabelRes());

        return convertView;
    }

    protected abstract int getLayoutResId();

    private class ViewHolder {

        public ViewHolder(View itemView) {
            this.icon = (ImageView) itemView.findViewById(R.id.icon);
            this.name = (TextView) itemView.findViewById(R.id.name);
        }

        ImageView icon;
        TextView name;
    }
}
