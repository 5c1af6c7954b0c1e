/*
 * Exercises PreviewActivity and ShareActivity under Robolectric using real MP4 files written by
 * the app's FrameToMp4Ex encoder. startPreview registers the file's length with ShadowMediaPlayer,
 * starts the activity with a MyVideo extra and fires the play view's surface-available callback,
 * so playback can begin. pump then advances the paused Choreographer in 16 ms frames, and
 * playback, the time text and the progress bar move with that clock. Private state (the activity's
 * videoPlayer, the bar's progress) is read by reflection. The class sets the default time zone,
 * and each test resets FlagHolder's previewed flag, which decides whether a completion opens the
 * share screen.
 */
package intro.videomaker.videoeditor.intromaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zentertain.video.medialib.FrameToMp4Ex;

import intro.videomaker.videoeditor.intromaker.app.events.Bus;
import intro.videomaker.videoeditor.intromaker.app.music.beans.LocalAudio;
import intro.videomaker.videoeditor.intromaker.app.player.VideoPlayer;
import intro.videomaker.videoeditor.intromaker.app.player.callback.PlayerCallbackAdapter;
import intro.videomaker.videoeditor.intromaker.app.share.ShareActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.FlagHolder;
import intro.videomaker.videoeditor.intromaker.app.slide.StoragePaths;
import intro.videomaker.videoeditor.intromaker.app.slide.api.beans.MyVideo;
import intro.videomaker.videoeditor.intromaker.app.slide.api.beans.VideoEvent;
import intro.videomaker.videoeditor.intromaker.app.slide.data.DatabaseManager;
import intro.videomaker.videoeditor.intromaker.app.slide.main.activity.ChooseAudioActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.main.activity.LoadActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.preview.PreviewActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.settings.VideoEditorPreferences;

import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * The saved video screen (PreviewActivity) and the share screen. The host has no
 * video output: each test reports the PlayView's surface as available and gives the media player
 * the file's length. The time view reads the wall clock, so its package is instrumented to make
 * that the host's clock; the device sits in a half-hour time zone (India).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "intro.videomaker.videoeditor.intromaker.app.slide.views")
public class PreviewScreenTest {
    /**
     * Length given to ShadowMediaPlayer for every file; tests pump VIDEO_MS + 600 to get past the
     * first completion.
     */
    private static final int VIDEO_MS = 2000;
    /**
     * Saved so restoreZone can put back the JVM default for later test classes.
     */
    private static TimeZone hostZone;

    @BeforeClass
    public static void deviceInIndia() {
        hostZone = TimeZone.getDefault();
        // The offset is not a whole number of hours, so "00:01" in the time view holds only if the
        // zone does not shift the elapsed time shown.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @AfterClass
    public static void restoreZone() {
        TimeZone.setDefault(hostZone);
    }

    @Before
    public void pauseFrames() {
        // Frames come only as the clock advances; else a looping video never lets idle() end.
        ShadowChoreographer.setPaused(true);
        // The flag lives in a process-wide singleton, so it is cleared for each test to start from
        // a first-ever preview.
        FlagHolder.getInstance().setVideoPreviewed(false);
    }

    /** Plays, time and progress run, taps pause/resume, back closes. */
    @Test
    public void savedVideoPlaysWithRunningViewsAndTapPausesResumes() throws Exception {
        PreviewActivity preview = startPreview(makeVideo("clip.mp4"), null).get();
        assertTrue(FlagHolder.getInstance().isVideoPreviewed());
        View play = preview.findViewById(R.id.play);
        TextView time = preview.findViewById(R.id.time);
        View bar = preview.findViewById(R.id._progress_bar);
        // 1600 ms is 100 frames: whole seconds give "00:01", and progress lands between the loose
        // bounds below.
        pump(1600);
        MediaPlayer player = mediaPlayer(preview);
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals("00:01", time.getText().toString());
        float progress = progressOf(bar);
        assertTrue("progress " + progress, progress > 0.2f && progress < 1f);

        preview.findViewById(R.id.play_view).performClick();
        // Read right after the pause tap; the position must stay the same through the next 1000
        // ms.
        int position = player.getCurrentPosition();
        pump(1000);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertFalse(player.isPlaying());
        assertEquals(position, player.getCurrentPosition());
        assertEquals("00:01", time.getText().toString());
        // The bar must not move while paused, within a tolerance of 0.01.
        assertEquals(progress, progressOf(bar), 0.01f);

        preview.findViewById(R.id.play_view).performClick();
        pump(300);
        assertEquals(View.GONE, play.getVisibility());
        assertTrue(player.isPlaying());
        // 300 ms after the resume tap the bar must be past its paused value.
        assertTrue(progressOf(bar) > progress);

        preview.findViewById(R.id.back).performClick();
        assertTrue(preview.isFinishing());
    }

    /**
     * The player tells its owner when its surface goes, and when the video, deleted meanwhile,
     * can't be prepared as the surface comes back.
     */
    @Test
    public void playerTellsOwnerOfLostSurfaceAndFailedPrepare() throws Exception {
        File video = makeVideo("clip.mp4");
        PreviewActivity preview = startPreview(video, null).get();
        // Lets playback start before the callback is swapped in.
        pump(300);
        VideoPlayer player = videoPlayer(preview);
        final List<String> heard = new ArrayList<>();
        PlayerCallbackAdapter owner = new PlayerCallbackAdapter() {
            @Override
            public void onError(int what) {
                heard.add("error " + what);
            }

            @Override
            public void onReleased() {
                heard.add("released");
            }
        };
        player.setCallback(owner);
        TextureView playView = preview.findViewById(R.id.play_view);
        playView.getSurfaceTextureListener().onSurfaceTextureDestroyed(new SurfaceTexture(0));
        // Losing the surface is reported as a release.
        assertEquals("[released]", heard.toString());

        assertTrue(video.delete());
        // Makes ShadowMediaPlayer fail with FileNotFoundException on this path, so the next
        // prepare fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(video.getPath()), new FileNotFoundException(video.getPath()));
        player.setCallback(owner);
        // The returning surface makes the player prepare the deleted file again; that prepare
        // fails and the owner hears onError.
        playView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 64, 64);
        assertEquals("[released, error -1]", heard.toString());
    }

    /** The first completion ever loops the video and opens the share screen; later ones only loop. */
    @Test
    public void firstCompletionOpensShareScreenOnce() throws Exception {
        File video = makeVideo("clip.mp4");
        PreviewActivity preview = startPreview(video, null).get();
        // Runs past the end of the first lap, so completion has fired.
        pump(VIDEO_MS + 600);
        Intent share = shadowOf(preview).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(video.getPath(), share.getStringExtra("VIDEO_PATH"));
        assertTrue(mediaPlayer(preview).isPlaying());
        // Still playing with a position under one second, so the video looped back to the start.
        assertTrue(mediaPlayer(preview).getCurrentPosition() < 1000);

        // A second full lap loops again without starting any activity.
        pump(VIDEO_MS);
        assertTrue(mediaPlayer(preview).isPlaying());
        assertNull(shadowOf(preview).getNextStartedActivity());
        // Another visit to a saved video does not open it either.
        PreviewActivity again = startPreview(video, null).get();
        pump(VIDEO_MS + 600);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** No MY_VIDEO, or a video whose file is gone: toast and close, and it counts as no preview. */
    @Test
    public void unusableVideoShowsToastAndCloses() {
        Intent none = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class);
        // Copies the first intent and adds a MyVideo whose file was never written.
        Intent gone = new Intent(none).putExtra("MY_VIDEO", new MyVideo("/sdcard/DCIM/VideoEditor/gone.mp4", null));
        for (Intent intent : new Intent[]{none, gone}) {
            // Cleared so each case's toast is checked on its own.
            ShadowToast.reset();
            ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class, intent).setup();
            assertTrue(controller.get().isFinishing());
            assertEquals("This video can not be used.", ShadowToast.getTextOfLatestToast());
            controller.pause().stop().destroy();
        }
        // Neither failed open sets the previewed flag.
        assertFalse(FlagHolder.getInstance().isVideoPreviewed());
    }

    /** "No" keeps the video; "Delete" removes the file, sets the pref, posts a VideoEvent and closes. */
    @Test
    public void deleteAsksThenRemovesVideoAndTellsOthers() throws Exception {
        File video = makeVideo("clip.mp4");
        PreviewActivity preview = startPreview(video, null).get();
        EventCatcher catcher = new EventCatcher();
        // Subscribed to the app-wide Bus to count the VideoEvents that delete posts.
        Bus.registerSubscriber(catcher);
        try {
            preview.findViewById(R.id.delete).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // pump(0) still runs one 16 ms frame, enough for the dismiss to take effect.
            pump(0);
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertTrue(video.exists());
            assertFalse(preview.isFinishing());

            preview.findViewById(R.id.delete).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Delete", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            pump(0);
            assertFalse(video.exists());
            assertTrue(new VideoEditorPreferences().deleteClickedPreference().get());
            // Exactly one event, so one delete posts once.
            assertEquals(1, catcher.events.size());
            assertTrue(preview.isFinishing());
        } finally {
            // Unsubscribed in finally so a failed assert does not leave the catcher on the Bus for
            // later tests.
            Bus.unregisterSubscriber(catcher);
        }
    }

    /** The preview's buttons and the share screen send the video to the chosen app. */
    @Test
    public void shareSendsVideoToInstalledTargetsOrChooser() throws Exception {
        File video = makeVideo("clip.mp4");
        Uri stream = Uri.fromFile(video);
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Installs the one package whose share target the grid should list.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShareActivity.class).putExtra("VIDEO_PATH", video.getPath())).setup().get();
        pump(50);
        GridView grid = share.findViewById(R.id.share_grid);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        // Only the installed target shows, plus Others; targets that are not installed are left
        // out.
        assertEquals("[Instagram, Others]", labels.toString());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The installed target gets ACTION_SEND addressed to its package, with the file's Uri as
        // EXTRA_STREAM.
        assertSent(shadowOf(share).getNextStartedActivity(), "com.instagram.android", stream);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Others wraps a send with no package inside ACTION_CHOOSER, leaving the pick to the
        // system.
        assertSent((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT), null, stream);
        share.findViewById(R.id.close).performClick();
        assertTrue(share.isFinishing());

        PreviewActivity preview = startPreview(video, null).get();
        preview.findViewById(R.id.imv_share_facebook).performClick();
        // Robolectric records started intents without resolving them until checkActivities(true),
        // so this package need not be installed.
        assertSent(shadowOf(preview).getNextStartedActivity(), "com.facebook.katana", stream);
        preview.findViewById(R.id.imv_share_insta).performClick();
        assertSent(shadowOf(preview).getNextStartedActivity(), "com.instagram.android", stream);
        preview.findViewById(R.id.imv_share_more).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(preview).getNextStartedActivity().getAction());
        // As on a device, an app that is not installed cannot be started: the user is told.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        preview.findViewById(R.id.imv_share_youtube).performClick();
        assertEquals("Error, please install app to share", ShadowToast.getTextOfLatestToast());
    }

    /** Music -> chooser -> Default -> merge/move/save -> a new video with that audio, reopened. */
    @Test
    public void newMusicMakesNewVideoWithAudioTrack() throws Exception {
        // Mounted so external storage counts as available to the merge and save code.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Placed in the app directory, unlike makeVideo(String), which uses the cache; the merged
        // file lands beside it.
        File video = new File(StoragePaths.getAppDirectory(), "clip.mp4");
        makeVideo(video);
        PreviewActivity preview = startPreview(video, "FROM_PHOTO_VIDEO").get();
        pump(500);
        preview.findViewById(R.id.music).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(ChooseAudioActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Request code 1 ties the chooser's answer back to this request when it is delivered
        // below.
        assertEquals(1, pick.requestCode);
        shadowOf(preview).getNextStartedActivity(); // the same start, from the plain list

        // Built from the same intent the preview started, as the real launch would be.
        Activity chooser = Robolectric.buildActivity(ChooseAudioActivity.class, pick.intent).setup().get();
        pump(50);
        RecyclerView rows = chooser.findViewById(R.id.rv_audio);
        assertEquals("Default", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        rows.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // Hands the chooser's result intent to the preview as its onActivityResult.
        shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // The preview stops playback while the merge runs.
        assertFalse(mediaPlayer(preview).isPlaying());

        Intent next = null;
        // Waits up to 30 s of wall-clock time, one frame per round, sleeping between rounds so the
        // background merge can post its result.
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
            pump(0);
            next = shadowOf(preview).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("no new preview", next);
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FROM_MERGE", next.getStringExtra("FROM"));
        assertTrue(preview.isFinishing());
        String merged = ((MyVideo) next.getSerializableExtra("MY_VIDEO")).getVideoFilePath();
        // Moved beside the old video under a free name; the old one and no leftovers stay.
        assertEquals(new File(video.getParent(), "clip-1.mp4").getPath(), merged);
        assertEquals("[clip-1.mp4, clip.mp4]", mp4Names(video.getParentFile()));
        List<String> handlers = new ArrayList<>();
        // Parses the output with mp4parser: a "vide" handler marks a video track and "soun" a
        // sound track.
        for (Track track : MovieCreator.build(merged).getTracks()) {
            handlers.add(track.getHandler());
        }
        assertTrue(handlers.toString(), handlers.contains("vide") && handlers.contains("soun"));
        // The saved video is recorded in the database, keyed by its path.
        assertNotNull(DatabaseManager.getInstance().getVideoDao().queryForId(merged));

        ShadowToast.reset();
        // The merged file has no length registered yet; this gives it VIDEO_MS before the reopened
        // preview prepares it.
        addMediaInfo(merged);
        // Reopened with the intent the merge produced, FROM_MERGE included, the preview stays open
        // and shows the save toast.
        assertFalse(Robolectric.buildActivity(PreviewActivity.class, next).setup().get().isFinishing());
        assertEquals("New video saved.", ShadowToast.getTextOfLatestToast());
    }

    /** A song the merge cannot read: the user is told, the preview plays on, no new video is made. */
    @Test
    public void unreadableMusicKeepsPreviewAndTellsUser() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File video = new File(StoragePaths.getAppDirectory(), "clip.mp4");
        makeVideo(video);
        File song = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "song.mp3");
        // The file has an .mp3 name, but its bytes are not an MP3 stream.
        Files.write(song.toPath(), new byte[]{'n', 'o', 't', ' ', 'm', 'p', '3'});
        PreviewActivity preview = startPreview(video, null).get();
        pump(500);
        preview.findViewById(R.id.music).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(preview).getNextStartedActivityForResult();
        // Discards the matching plain start, as in the previous test.
        shadowOf(preview).getNextStartedActivity();
        // What the chooser returns for a device song.
        Intent result = new Intent().putExtra("MUSIC", new LocalAudio(song.getPath(), "Song", 3000, "", "Me"));
        shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // Waits up to 30 s of wall-clock time for any toast, pumping a frame and sleeping each
        // round.
        for (long end = System.currentTimeMillis() + 30000; ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end; ) {
            pump(0);
            Thread.sleep(20);
        }
        assertEquals("Processing the video failed", ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertTrue(mediaPlayer(preview).isPlaying());
        // Only the original file remains, so the failed merge leaves no extra .mp4 behind.
        assertEquals("[clip.mp4]", mp4Names(video.getParentFile()));
    }

    /** The menu button goes back to the home screen, clearing what is above it. */
    @Test
    public void mainMenuReturnsToHomeClearingTop() throws Exception {
        PreviewActivity preview = startPreview(makeVideo("clip.mp4"), null).get();
        preview.findViewById(R.id.main_menu_btn).performClick();
        Intent home = shadowOf(preview).getNextStartedActivity();
        assertEquals(LoadActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes the home screen drop the activities stacked above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    public static class EventCatcher {
        final List<VideoEvent> events = new ArrayList<>();

        @Subscribe
        public void onVideoEvent(VideoEvent event) {
            events.add(event);
        }
    }

    private static String mp4Names(File dir) {
        // Sorted so the result does not depend on the order the file system lists names in.
        String[] names = dir.list((d, name) -> name.endsWith(".mp4"));
        Arrays.sort(names);
        return Arrays.toString(names);
    }

    /**
     * A null pkg checks that no package is set on the intent, as with the chooser's inner send.
     */
    private static void assertSent(Intent sent, String pkg, Uri stream) {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(pkg, sent.getPackage());
        assertEquals(stream, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static File makeVideo(String name) {
        // Written to the app's external cache directory, outside the app directory used by the
        // music tests.
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        makeVideo(file);
        return file;
    }

    /** A real 64x64, 30-frame H.264 MP4 made with the app's encoder. */
    private static void makeVideo(File file) {
        FrameToMp4Ex encoder = new FrameToMp4Ex(file.getPath(), 64, 64, 1000000);
        Bitmap frame = encoder.getFrameBitmap();
        // The encoder hands out one bitmap, which is recoloured before each writeFrame; the green
        // channel steps by 8, so frame 29 gets 232 and stays within 0..255.
        for (int i = 0; i < 30; i++) {
            frame.eraseColor(Color.rgb(200, 8 * i, 40));
            encoder.writeFrame(i);
        }
        encoder.writeFrame(-1);
        encoder.release();
    }

    private static void addMediaInfo(String path) {
        // Gives the file a length of VIDEO_MS and no preparation delay, so prepare completes
        // without extra looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(VIDEO_MS, 0));
    }

    /** Opens the preview as the export does, then plays the host: the video's length, the surface. */
    private static ActivityController<PreviewActivity> startPreview(File video, String from) {
        // Registered before the activity is built, since the player prepares this path once the
        // surface arrives.
        addMediaInfo(video.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("MY_VIDEO", new MyVideo(video.getPath(), null)).putExtra("FROM", from);
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class, intent).setup();
        TextureView playView = controller.get().findViewById(R.id.play_view);
        // The host never creates a real surface, so the listener is fired by hand with a 64x64
        // texture to let playback begin.
        playView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 64, 64);
        return controller;
    }

    /** Runs the main looper frame by frame (16 ms each, at least one) for the given time. */
    private static void pump(long ms) {
        // pump(0) runs one frame; pump(50) runs four (16, 32, 48, then 64 stops), so 64 ms of
        // looper time; pump(1600) runs 100.
        long t = 0;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        } while ((t += 16) < ms);
    }

    private static MediaPlayer mediaPlayer(PreviewActivity preview) throws Exception {
        return videoPlayer(preview).getMediaPlayer();
    }

    private static VideoPlayer videoPlayer(PreviewActivity preview) throws Exception {
        // Reads the private field by name, so renaming "videoPlayer" in PreviewActivity breaks
        // these tests.
        Field field = PreviewActivity.class.getDeclaredField("videoPlayer");
        field.setAccessible(true);
        return (VideoPlayer) field.get(preview);
    }

    private static float progressOf(View bar) throws Exception {
        // getDeclaredField only sees fields declared on the bar's own runtime class, not on its
        // superclasses.
        Field field = bar.getClass().getDeclaredField("progress");
        field.setAccessible(true);
        return field.getFloat(bar);
    }
}
