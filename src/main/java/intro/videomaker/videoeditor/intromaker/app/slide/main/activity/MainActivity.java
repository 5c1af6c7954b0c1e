/*
 * Builds the editor from the photos and fit type passed in its Intent and hands all slideshow work
 * to a PhotoVideoPresenter. Button, list and dialog callbacks call the presenter, and the
 * presenter drives the screen through the PhotoRecordView methods implemented here. onCreate finds
 * the views and creates the progress dialog before the presenter exists, and starts the preview
 * only after every listener is set. Activity results are forwarded to the presenter. onDestroy
 * releases its audio and dismisses a progress dialog that is still showing.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.mock.MockRecorderView;
import intro.videomaker.videoeditor.intromaker.app.slide.base.BaseAppCompatActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.main.presenter.PhotoVideoPresenter;
import intro.videomaker.videoeditor.intromaker.app.slide.main.sticker.TextSticker;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.TransitionAdapter;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition.TransitionFactory;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.views.PhotoRecordView;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.widgets.RecordProgressDialog;
import intro.videomaker.videoeditor.intromaker.app.slide.util.ImageScale;
import intro.videomaker.videoeditor.intromaker.app.slide.widgets.TextDialog;

import java.util.ArrayList;

/**
 * The editor: a square preview of the slideshow with its music, the transition list, and buttons
 * for music, text and saving the video.
 */
public class MainActivity extends BaseAppCompatActivity implements PhotoRecordView {
    /**
     * Size of the square video and of its preview, in pixels.
     */
    private static final int VIDEO_SIZE = 640;
    /**
     * Length of one photo's transition and hold, in ms.
     */
    private static final int SLIDE_DURATION = 2000;
    /**
     * This request code is used for the music picker, whose result reaches the presenter through
     * handleActivityResult.
     */
    private static final int REQUEST_MUSIC = 1;

    /**
     * This is never null after onCreate, since a missing extra is replaced by an empty list.
     */
    private ArrayList<Photo> photos;
    private PhotoVideoPresenter presenter;
    private MockRecorderView recorderView;
    private View playView;
    private TextView musicTitle;
    private TransitionAdapter transitionAdapter;
    private RecordProgressDialog progressDialog;

    /**
     * The extra keys "PHOTOS" and "FIT_TYPE" must match those read in onCreate.
     */
    public static void start(Activity activity, ArrayList<Photo> photos, ImageScale.ScaleType fitType, int requestCode) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putParcelableArrayListExtra("PHOTOS", photos);
        intent.putExtra("FIT_TYPE", fitType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A missing extra gives null here, which the next check turns into an empty list.
        photos = getIntent().getParcelableArrayListExtra("PHOTOS");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        // fitType is null when the caller passed none.
        ImageScale.ScaleType fitType = (ImageScale.ScaleType) getIntent().getSerializableExtra("FIT_TYPE");

        recorderView = (MockRecorderView) findViewById(R.id.preview);
        playView = findViewById(R.id.play);
        musicTitle = (TextView) findViewById(R.id.music_title);
        progressDialog = new RecordProgressDialog(this);
        // Not cancelable, so back presses and outside touches cannot close the export progress.
        progressDialog.setCancelable(false);

        // The views and the progress dialog already exist, so any view method the presenter calls
        // while being built has its target.
        presenter = new PhotoVideoPresenter(this, VIDEO_SIZE, photos, null, 0, fitType, SLIDE_DURATION);

        recorderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the preview switches between playing and paused.
                presenter.togglePlayback();
            }
        });
        setupTransitions();
        findViewById(R.id.music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MainActivity.this, ChooseAudioActivity.class), REQUEST_MUSIC);
            }
        });
        findViewById(R.id.add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTextDialog();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The export is made at the same square size as the preview.
                presenter.startExport(VIDEO_SIZE);
            }
        });
        // The preview starts only after all listeners are in place.
        presenter.startPreview();
    }

    private void setupTransitions() {
        RecyclerView transitionList = (RecyclerView) findViewById(R.id.transition_list);
        transitionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        transitionAdapter = new TransitionAdapter(this);
        transitionAdapter.setItems(TransitionFactory.createAll());
        // The first transition is highlighted at start.
        transitionAdapter.selectItem(0);
        transitionAdapter.setOnItemClickListener(new TransitionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                transitionAdapter.selectItem(position);
                // The clicked position and the slide length go to the presenter, so the transition
                // applies at the same timing as the preview.
                presenter.setTransition(position, SLIDE_DURATION);
            }
        });
        transitionList.setAdapter(transitionAdapter);
    }

    /**
     * The preview pauses while the dialog is open; a confirmed text is drawn over the whole video.
     */
    private void showTextDialog() {
        // The presenter is told before the dialog opens, and the preview pauses while the dialog
        // is shown.
        presenter.selectSticker();
        TextDialog dialog = new TextDialog(this);
        dialog.setOnConfirmListener(new TextDialog.OnConfirmListener() {
            @Override
            public void onConfirm(CharSequence text) {
                // Confirming an empty text passes an empty list, so the presenter gets no
                // stickers.
                ArrayList<TextSticker> stickers = new ArrayList<>();
                if (!TextUtils.isEmpty(text)) {
                    // With VIDEO_SIZE 640, the numeric arguments come to 53.33f, 40, 40, 600 and
                    // 213, followed by 0, 0 and Integer.MAX_VALUE.
                    stickers.add(new TextSticker(text.toString(), VIDEO_SIZE / 12f, Color.WHITE,
                            VIDEO_SIZE / 16, VIDEO_SIZE / 16, VIDEO_SIZE - VIDEO_SIZE / 16, VIDEO_SIZE / 3,
                            0, 0, Integer.MAX_VALUE));
                }
                presenter.setTextStickers(stickers);
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the music pick, is forwarded to the presenter along with its
        // request code.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        presenter.releaseAudio();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Called when a preview run ends unfinished; error may be null.
     */
    public void onRecordingStopped(Exception error) {
        // The error argument is not read; every unfinished run shows the same failure toast.
        Toast.makeText(this, R.string.photo_photo_video_record_failure, Toast.LENGTH_LONG).show();
    }

    @Override
    public MockRecorderView getRecorderView() {
        return recorderView;
    }

    /**
     * Visibility of the music title.
     */
    @Override
    public void setAudioTitleVisibility(int visibility) {
        musicTitle.setVisibility(visibility);
    }

    @Override
    public Photo getPhoto(int i) {
        // This indexes the list passed in the Intent, so an index out of range throws.
        return photos.get(i);
    }

    /**
     * Visibility of the play overlay: VISIBLE while the preview is paused or over.
     */
    @Override
    public int getPlayVisibility() {
        return playView.getVisibility();
    }

    /**
     * The export's progress in percent.
     */
    @Override
    public void setExportProgress(int percent) {
        progressDialog.setProgress(percent);
    }

    @Override
    public void setPlayVisibility(int visibility) {
        playView.setVisibility(visibility);
    }

    @Override
    public void setAudioTitle(String title) {
        musicTitle.setText(title);
    }

    @Override
    public RecordProgressDialog getProgressDialog() {
        return progressDialog;
    }

    @Override
    public void showProgressDialog() {
        // Progress is reset to 0 before showing, so a second export does not open at the previous
        // percentage.
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        progressDialog.dismiss();
    }
}
