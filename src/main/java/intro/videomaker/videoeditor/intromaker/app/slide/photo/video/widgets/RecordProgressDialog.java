/*
 * Untitled dialog on a transparent window that shows a recording progress value as a percentage,
 * starting at 0%.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import intro.videomaker.videoeditor.intromaker.R;

public class RecordProgressDialog extends Dialog {

    private TextView progressText;

    public RecordProgressDialog(Context context) {
        super(context);
        initViews();
    }


    private void initViews() {
        // Must run before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.photo_edit_video_done);
        // Assigned before setProgress below, which dereferences it.
        progressText = (TextView) findViewById(R.id.progress);
        setProgress(0);
    }


    public void setProgress(int progress) {
        // No clamping: 45 shows "45%", and 150 or -1 is shown as given.
        progressText.setText(progress + "%");
    }
}
