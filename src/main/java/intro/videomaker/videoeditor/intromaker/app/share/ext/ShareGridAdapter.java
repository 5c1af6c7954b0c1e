/*
 * Grid form of the share item adapter. It only supplies the share_grid_item layout that each cell
 * inflates.
 */
package intro.videomaker.videoeditor.intromaker.app.share.ext;

import android.content.Context;

import intro.videomaker.videoeditor.intromaker.R;

public class ShareGridAdapter extends ShareItemAdapter {
    public ShareGridAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.share_grid_item;
    }
}
