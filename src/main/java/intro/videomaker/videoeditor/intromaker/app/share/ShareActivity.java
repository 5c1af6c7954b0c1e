/*
 * Shows a grid of share destinations for one video file and passes a tapped entry to the provider
 * to share. The video path arrives as the VIDEO_PATH intent extra, which start writes and
 * loadShareTargets reads. The activity cannot run without that extra. On creation the layout and
 * adapter are set up first, then the provider fills the adapter. When an item is tapped, the click
 * listener reads the adapter, provider and path back from the activity.
 */
package intro.videomaker.videoeditor.intromaker.app.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.app.share.ext.ShareGridAdapter;
import intro.videomaker.videoeditor.intromaker.app.share.ext.ShareTarget;
import intro.videomaker.videoeditor.intromaker.app.share.ext.ShareTargetProvider;

public class ShareActivity extends AppCompatActivity {

    private ShareGridAdapter adapter;
    private GridView gridView;

    private ShareTargetProvider shareTargetProvider;

    private String videoPath;

    /**
     * Created during field initialisation, before onCreate, so it already exists when setupGrid
     * attaches it to the grid.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    private void initialize() {
        // Must run before loadShareTargets, which fills the adapter created here.
        setupGrid();
        loadShareTargets();
    }

    private void setupGrid() {
        setContentView(R.layout.activity_share);
        gridView = (GridView) findViewById(R.id.share_grid);
        gridView.setOnItemClickListener(itemClickListener);

        adapter = new ShareGridAdapter(this);
        gridView.setAdapter(adapter);
    }

    private void loadShareTargets() {

        Intent intent = getIntent();
        if (intent == null) {
            // Without an intent, or with a missing or empty path below, the activity stops with an
            // IllegalStateException instead of showing targets.
            throw new IllegalStateException();
        }

        videoPath = intent.getStringExtra("VIDEO_PATH");
        if (TextUtils.isEmpty(videoPath)) {
            throw new IllegalStateException();
        }

        shareTargetProvider = new ShareTargetProvider();
        // notifyDataSetChanged is needed because setItems only swaps the list reference and does
        // not refresh the grid.
        adapter.setItems(shareTargetProvider.createTargets(this));
        adapter.notifyDataSetChanged();
    }

    public void close(View view) {
        finish();
    }

    public static void start(Context context, String videoPath) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("VIDEO_PATH", videoPath);
        context.startActivity(intent);
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {

        final ShareActivity activity;

        ItemClickListener(ShareActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItem yields null for a position past the end of the list, and shareTo then does
            // nothing.
            final ShareTarget shareTarget = (ShareTarget) activity.adapter.getItem(position);
            activity.shareTargetProvider.shareTo(shareTarget, activity.videoPath);
        }
    }

}
