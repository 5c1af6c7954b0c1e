/*
 * Plays a saved video in a looping square preview and lets the user replace its audio, delete it,
 * return to the main menu or share it. onCreate lays out the views, then reads the MyVideo from
 * the intent and, if it and its file exist, creates the presenter and starts the VideoPlayer;
 * otherwise it finishes. onStart, onStop and taps on the player resume or pause the player, the
 * TimeLapseView and the progress view together, and the play button's visibility records which
 * state is shown. A chosen audio goes to the presenter, whose successful result opens a fresh
 * preview of the new video and closes this one.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.preview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import intro.core.prefs.BooleanPref;
import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.Ultility;
import intro.videomaker.videoeditor.intromaker.app.music.beans.Audio;
import intro.videomaker.videoeditor.intromaker.app.player.VideoPlayer;
import intro.videomaker.videoeditor.intromaker.app.player.callback.PlayerCallbackAdapter;
import intro.videomaker.videoeditor.intromaker.app.share.ShareActivity;
import intro.videomaker.videoeditor.intromaker.app.share.ext.FacebookShareTarget;
import intro.videomaker.videoeditor.intromaker.app.share.ext.InstagramShareTarget;
import intro.videomaker.videoeditor.intromaker.app.share.ext.OtherShareTarget;
import intro.videomaker.videoeditor.intromaker.app.share.ext.ShareTargetProvider;
import intro.videomaker.videoeditor.intromaker.app.share.ext.YouTubeShareTarget;
import intro.videomaker.videoeditor.intromaker.app.slide.FlagHolder;
import intro.videomaker.videoeditor.intromaker.app.slide.VideoEditorApplication;
import intro.videomaker.videoeditor.intromaker.app.slide.api.beans.MyVideo;
import intro.videomaker.videoeditor.intromaker.app.slide.api.beans.VideoEvent;
import intro.videomaker.videoeditor.intromaker.app.slide.base.BaseAppCompatActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.main.activity.ChooseAudioActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.main.activity.LoadActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.preview.presenter.PreviewPresenter;
import intro.videomaker.videoeditor.intromaker.app.slide.preview.presenter.Presenter;
import intro.videomaker.videoeditor.intromaker.app.slide.preview.view.PreviewView;
import intro.videomaker.videoeditor.intromaker.app.slide.settings.VideoEditorPreferences;
import intro.videomaker.videoeditor.intromaker.app.slide.util.FileUtils;
import intro.videomaker.videoeditor.intromaker.app.slide.util.ScreenUtils;
import intro.videomaker.videoeditor.intromaker.app.slide.views.FunProgressView_;
import intro.videomaker.videoeditor.intromaker.app.slide.views.TimeLapseView;
import intro.videomaker.videoeditor.intromaker.app.zenutilis.callback.ErrorReporter;

import java.io.File;

public class PreviewActivity extends BaseAppCompatActivity implements PreviewView {
    //Views
    private View.OnClickListener clickListener = new ControlClickListener(this);
    private RelativeLayout playerLayout;
    private TextureView playView; // Preview player
    /**
     * Its visibility doubles as the paused flag: VISIBLE while paused, GONE while playing, and the
     * player-surface tap reads it to decide which way to toggle.
     */
    private ImageView playButton; // preview play button
    private ImageView backButton; // back button
    private ImageView deleteButton; // delete button
    private FunProgressView_ progressView; // preview progress view
    private TimeLapseView timeLapseView; // time information view
    /**
     * Null until startPlayer runs and again after releasePlayer; resumePlayback and pausePlayback
     * check for that.
     */
    private VideoPlayer videoPlayer;

    private MyVideo myVideo;
    /**
     * Set by onStarted in whatever unit the player reports, then reused by onCompletion to restart
     * the progress view on every loop.
     */
    private int videoDuration;
    /**
     * Created only after the intent's video passes its checks, so it stays null when the activity
     * finishes early; onDestroy checks for that.
     */
    private Presenter presenter;

    /**
     * Read from the FROM extra written by start.
     */
    private String fromSource;
    private ShareTargetProvider shareManager; // manage share targets

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        initViews();
    }

    private void initViews() {
        // Views come first because startPlayer, reached through loadIntentVideo, needs playView.
        setupViews();
        loadIntentVideo();
    }

    private ImageView main_menu_btn;


    private void setupViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview);
        playerLayout = (RelativeLayout) findViewById(R.id.player_layout);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // The cast assumes the player layout sits in a LinearLayout. Width and height both equal
        // the screen width, so the player area is square unless the layout's weight shrinks its
        // height to what the controls below leave on a short screen.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playerLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        playerLayout.setLayoutParams(layoutParams);

        playView = (TextureView) findViewById(R.id.play_view);
        playView.setOnClickListener(clickListener);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(clickListener);
        deleteButton = (ImageView) findViewById(R.id.delete);
        deleteButton.setOnClickListener(clickListener);
        timeLapseView = (TimeLapseView) findViewById(R.id.time);
        // Hidden until the player reports it has started; onStarted makes it visible.
        timeLapseView.setVisibility(View.INVISIBLE);
        progressView = (FunProgressView_) findViewById(R.id.progress);
        progressView.finish();
        playButton = (ImageView) findViewById(R.id.play);

        findViewById(R.id.music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back to onActivityResult with request code 1.
                startActivityForResult(new Intent(PreviewActivity.this, ChooseAudioActivity.class), 1);
            }
        });

        main_menu_btn = (ImageView) findViewById(R.id.main_menu_btn);
        main_menu_btn.setOnClickListener(clickListener);

        // Each share button builds a new target and hands it, with the video path, to this
        // provider.
        shareManager = new ShareTargetProvider();

        findViewById(R.id.imv_share_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_facebook(v);
            }
        });
        findViewById(R.id.imv_share_insta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_instagram(v);
            }
        });
        findViewById(R.id.imv_share_youtube).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_youtube(v);
            }
        });
        findViewById(R.id.imv_share_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_more(v);
            }
        });
    }

    private void loadIntentVideo() {
        Intent intent = getIntent();
        // Without an intent there is no video to show, so the screen closes at once.
        if (intent == null) {
            finish();
            return;
        }
        // Same key start writes the video under.
        myVideo = (MyVideo) intent.getSerializableExtra("MY_VIDEO");
        if (myVideo == null) {
            Toast.makeText(VideoEditorApplication.getAppContext(), "This video can not be used.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        File file = new File(myVideo.getVideoFilePath());
        // The intent can name a file that is gone, for example one already deleted; such a video
        // is refused with the same toast.
        if (!file.exists()) {
            Toast.makeText(VideoEditorApplication.getAppContext(), "This video can not be used.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        fromSource = intent.getStringExtra("FROM");
        // onPreviewResult passes FROM_MERGE when it opens the new video, so this toast only greets
        // that result.
        if ("FROM_MERGE".equals(fromSource)) {
            Toast.makeText(VideoEditorApplication.getAppContext(), "New video saved.", Toast.LENGTH_LONG).show();
        }
        myVideo.getAudio();
        presenter = new PreviewPresenter(this);
        // Set only after the video passed every check above.
        FlagHolder.getInstance().setVideoPreviewed(true);
        startPlayer();
    }


    private void startPlayer() {
        // The player draws onto playView and reports to PreviewPlayerListener, which drives the
        // timer, progress view and looping.
        videoPlayer = new VideoPlayer(playView, myVideo.getVideoFilePath());
        videoPlayer.setCallback(new PreviewPlayerListener(this));
        videoPlayer.play();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On first launch startPlayer has already called play and this resume follows it; after
        // onStop it restarts the paused player and views.
        playButton.setVisibility(View.GONE);
        resumePlayback();
    }

    private void resumePlayback() {
        if (videoPlayer != null) {
            videoPlayer.resume();
            timeLapseView.resume();
            progressView.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Shows the play button so the paused state matches what the player-surface tap expects
        // when the user returns.
        playButton.setVisibility(View.VISIBLE);
        pausePlayback();
    }

    private void pausePlayback() {
        if (videoPlayer != null) {
            videoPlayer.pause();
            timeLapseView.pause();
            progressView.pause();
        }
    }

    private void shareVideo() {
        ShareActivity.start(this, myVideo.getVideoFilePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the one the music button uses for ChooseAudioActivity.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Only a RESULT_OK answer carrying a non-null MUSIC extra starts the presenter
                    // with this video.
                    Audio audio = (Audio) data.getSerializableExtra("MUSIC");
                    if (audio != null) {
                        presenter.start(audio, myVideo);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPreparing() {
        // Pauses the player, timer and progress view together while the new video is prepared.
        pausePlayback();
    }

    @Override
    public void onPreviewResult(boolean result, MyVideo newVideo) {
        // Failure or a missing video resumes playback, undoing the pause onPreparing applies, and
        // keeps this preview open.
        if (!result || newVideo == null) {
            resumePlayback();
            return;
        }
        // Success hands the new file to FileUtils.scanFile, releases the current player, opens a
        // fresh preview of the new video marked FROM_MERGE, then closes this one.
        FileUtils.scanFile(this, newVideo.getVideoFilePath());
        releasePlayer();
        start(this, newVideo, "FROM_MERGE");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Safe after onPreviewResult already released the player, since releasePlayer nulls the
        // field.
        releasePlayer();
        if (presenter != null) {
            presenter.release();
        }
    }

    private void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
            // Clearing the field turns later release, pause and resume calls into no-ops.
            videoPlayer = null;
        }
    }

    public static void start(Context context, MyVideo myVideo, String from) {
        if (myVideo == null) {
            // Only logs; the intent is built and started whether or not the video is null.
            Ultility.log("myVideo is null ...");
        } else {
            Ultility.log("myVideo is not null ...");
        }
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("MY_VIDEO", myVideo);
        intent.putExtra("FROM", from);
        // Lets start be called with a non-activity context such as the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    class ControlClickListener implements View.OnClickListener {
        final PreviewActivity activity;

        ControlClickListener(PreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Back, delete, main menu and the player surface share this one listener, chosen by
            // view id.
            switch (view.getId()) {
                case R.id.back: {
                    activity.finish();
                }
                break;
                case R.id.delete: {
                    // Nothing is deleted until the user confirms; No just closes the dialog.
                    new AlertDialog.Builder(PreviewActivity.this)
                            .setMessage("Do you really want to delete?")
                            .setTitle("Delete this video").setPositiveButton("Delete"
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // markDeleteClicked runs before the file is deleted. The
                                    // event is then posted so other screens can drop this video.
                                    presenter.markDeleteClicked();
                                    FileUtils.deleteFile(myVideo.getVideoFilePath());
                                    new VideoEvent(myVideo).postEvent();
                                    activity.finish();
                                }
                            }).setNegativeButton("No", null).create().show();
                }
                break;
                case R.id.main_menu_btn: {
                    Intent intent = new Intent(getApplicationContext(),
                            LoadActivity.class);
                    // CLEAR_TOP brings an existing LoadActivity to the front and removes the
                    // activities above it, including this preview.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
                case R.id.play_view: {
                    // Tapping the video flips between paused and playing, using the play button's
                    // visibility as the current state.
                    if (activity.playButton.getVisibility() == View.VISIBLE) {
                        activity.playButton.setVisibility(View.GONE);
                        activity.resumePlayback();
                    } else {
                        activity.playButton.setVisibility(View.VISIBLE);
                        activity.pausePlayback();
                    }
                }
            }

        }
    }

    class PreviewPlayerListener extends PlayerCallbackAdapter {
        final PreviewActivity activity;

        PreviewPlayerListener(PreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStarted(int duration) {
            // A negative duration is reported as a warning and replaced by 30, so a player
            // reporting -1 still drives the progress view with 30.
            activity.videoDuration = duration;
            if (activity.videoDuration < 0) {
                ErrorReporter.reportWarning(new RuntimeException());
                activity.videoDuration = 30;
            }
            activity.timeLapseView.restart();
            activity.timeLapseView.setVisibility(View.VISIBLE);
            activity.progressView.setVisibility(View.VISIBLE);
            // The progress view runs from 1f over the full duration, and the timer restarts with
            // it.
            activity.progressView.setProgressWithDuration(1f, activity.videoDuration);
        }

        @Override
        public void onCompletion() {
            // A completion that arrives while the activity is closing does nothing, so a closing
            // screen never restarts playback.
            if (activity.isFinishing()) {
                return;
            }
            activity.timeLapseView.restart();
            activity.progressView.setProgressWithDuration(1f, activity.videoDuration);
            // Restarts the timer, progress view and player, so the video loops.
            activity.videoPlayer.play();

            // open the share screen automatically only once
            BooleanPref pref = new VideoEditorPreferences().autoShowSharePreference();
            // True means the share screen has already been opened automatically once.
            if (pref.get()) {
                return;
            }

            // Saved before opening the share screen so later completions return early.
            pref.set(true);
            activity.shareVideo();
        }
    }

    void share_facebook(View view) {
        // Each share method passes the current video path with a new target of its kind; the
        // clicked view is not used.
        shareManager.shareTo(new FacebookShareTarget(this), myVideo.getVideoFilePath());
    }

    void share_instagram(View view) {
        shareManager.shareTo(new InstagramShareTarget(this), myVideo.getVideoFilePath());
    }

    void share_youtube(View view) {
        shareManager.shareTo(new YouTubeShareTarget(this), myVideo.getVideoFilePath());
    }

    void share_more(View view) {
        shareManager.shareTo(new OtherShareTarget(this), myVideo.getVideoFilePath());
    }
}
