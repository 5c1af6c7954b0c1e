/*
 * An untitled dialog that shows one image in a square sized to the shorter side of the screen.
 * showPhoto loads the image from a path with Glide. A tap on the image's parent layout, or the
 * back key, dismisses the dialog.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.app.slide.util.ScreenUtils;

public class PhotoPreviewDialog extends Dialog implements View.OnClickListener {
    private ImageView photoView;

    public PhotoPreviewDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_photo_preview_dialog);
        this.photoView = (ImageView) findViewById(R.id.content);
        ViewGroup.LayoutParams layoutParams = this.photoView.getLayoutParams();
        // Example: a 1080 by 1920 screen gives a 1080 by 1080 image area.
        int min = Math.min(ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()));
        layoutParams.height = min;
        layoutParams.width = min;
        // Asks for a new layout pass so the changed size is applied.
        this.photoView.requestLayout();
        ((LinearLayout) this.photoView.getParent()).setOnClickListener(this);
    }

    public void onClick(View view) {
        if (isShowing()) {
            dismiss();
        }
    }

    public void showPhoto(String path) {
        // Glide loads the image in the background and sets it when ready, so this works before or
        // after the dialog is shown.
        Glide.with(getContext()).load(path).into(this.photoView);
    }

    public void onBackPressed() {
        // Replaces Dialog's default back handling, dismissing only when the dialog is showing.
        if (isShowing()) {
            dismiss();
        }
    }
}
