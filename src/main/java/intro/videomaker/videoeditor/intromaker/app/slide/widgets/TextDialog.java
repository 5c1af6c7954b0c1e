/*
 * A dialog for editing one piece of text. setText fills the field and puts the cursor at the end.
 * OK dismisses the dialog and then passes the field's current text to the listener, if one is set.
 * Cancel only dismisses. All views and click listeners are set up once in the constructor.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import intro.videomaker.videoeditor.intromaker.R;

public class TextDialog extends Dialog {
    private TextView cancelButton;
    /**
     * Optional; when it is null, OK only dismisses the dialog.
     */
    private OnConfirmListener confirmListener;
    private EditText editText;
    private TextView okButton;

    class CancelClickListener implements View.OnClickListener {
        final TextDialog owner;

        CancelClickListener(TextDialog textDialog) {
            this.owner = textDialog;
        }

        public void onClick(View view) {
            if (this.owner.isShowing()) {
                this.owner.dismiss();
            }
        }
    }

    class OkClickListener implements View.OnClickListener {
        final TextDialog owner;

        OkClickListener(TextDialog textDialog) {
            this.owner = textDialog;
        }

        public void onClick(View view) {
            if (this.owner.isShowing()) {
                // The dialog is dismissed first, but the field keeps its text, so it can still be
                // read for the callback.
                this.owner.dismiss();
            }
            if (this.owner.confirmListener != null) {
                this.owner.confirmListener.onConfirm(this.owner.editText.getText());
            }
        }
    }

    public interface OnConfirmListener {
        void onConfirm(CharSequence text);
    }

    public TextDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        setupViews();
        setupListeners();
    }

    /**
     * Empty; the click listeners are attached in setupViews.
     */
    private void setupListeners() {
    }

    private void setupViews() {
        // The content view must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.text_dialog);
        this.editText = (EditText) findViewById(R.id.content);
        this.cancelButton = (TextView) findViewById(R.id.cancel);
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        this.okButton = (TextView) findViewById(R.id.ok);
        this.okButton.setOnClickListener(new OkClickListener(this));
    }

    public void setText(CharSequence text) {
        this.editText.setText(text);
        // Moves the cursor to the end of the new text; text must not be null, since its length is
        // read.
        this.editText.setSelection(text.length());
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.confirmListener = onConfirmListener;
    }
}
