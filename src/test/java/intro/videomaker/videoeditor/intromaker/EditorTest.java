/*
 * Robolectric tests that write solid-colour PNG photos to external storage, open the editor with
 * the intent extras the app itself uses, and step the main looper's clock to check what the
 * preview draws at given times. Media lengths are registered with ShadowMediaPlayer so players can
 * prepare, and private fields are read by reflection to reach the editor's music player. Exports
 * run on real background threads, so the tests alternate looper idles with real sleeps until a
 * result shows up. mp4parser then reads the saved file's track lengths, and jcodec decodes a frame
 * for pixel checks.
 */
package intro.videomaker.videoeditor.intromaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import intro.videomaker.videoeditor.intromaker.app.music.beans.Audio;
import intro.videomaker.videoeditor.intromaker.app.music.beans.LocalAudio;
import intro.videomaker.videoeditor.intromaker.app.slide.api.beans.MyVideo;
import intro.videomaker.videoeditor.intromaker.app.slide.data.DatabaseManager;
import intro.videomaker.videoeditor.intromaker.app.slide.main.activity.ChooseAudioActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.main.activity.MainActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;
import intro.videomaker.videoeditor.intromaker.app.slide.preview.PreviewActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.util.ImageScale;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MediaHeaderBox;
import org.mp4parser.boxes.iso14496.part12.TrackBox;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The editor's preview, transitions, music, text and export, driven from the editor's
 * own views. Preview times: start slide 660 ms, then per photo pair a 1320 ms transition and a
 * 660 ms hold; the export adds a 500 ms fade of the last photo.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Pure primaries differ by 255 in at least one channel, so assertColor's 24-per-channel
     * tolerance never mistakes one for another.
     */
    private static final int RED = Color.RED;
    private static final int GREEN = Color.GREEN;
    private static final int BLUE = Color.BLUE;

    @Before
    public void setUp() {
        // Storage must be mounted before the photos and music are written, and one test later
        // unmounts it to force a failure.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The editor copies its default music here and plays it.
        addMedia(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "Custom.mp4"), 10000);
    }

    /**
     * The first photo fills the square (ORIGINAL fits it inside) with the default music;
     * taps pause (overlay, frames and music stop) and resume; a tap after the end replays.
     */
    @Test
    public void previewPlaysAndTapPausesAndResumes() throws Exception {
        // The photo is 320x240, wider than tall, so fitting it inside the square leaves bands
        // above and below. A point at y=10 falls in a band and shows black, while 160,160 shows
        // photo.
        View fitted = startEditor(ImageScale.ScaleType.ORIGINAL, RED).findViewById(R.id.preview);
        // 300 ms is inside the 660 ms start slide, so only the first photo shows.
        idle(300);
        assertColor(RED, pixel(fitted, 160, 160));
        assertColor(Color.BLACK, pixel(fitted, 160, 10));

        MainActivity editor = startEditor(RED, GREEN, BLUE);
        View preview = editor.findViewById(R.id.preview);
        View play = editor.findViewById(R.id.play);
        idle(300);
        assertColor(RED, center(preview));
        // Under SQUARE the same top point is red, because the photo is cropped to fill the square.
        assertColor(RED, pixel(preview, 160, 10));
        // The music player's private path field must name the default track that setUp registered
        // in the external cache.
        assertEquals(new File(editor.getExternalCacheDir(), "Custom.mp4").getAbsolutePath(), field(musicPlayer(editor), "path"));
        assertEquals(View.GONE, play.getVisibility());
        assertTrue(mediaPlayer(editor).isPlaying());

        // The overlay shows and the music stops at once, without any looper idle.
        preview.performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        assertFalse(mediaPlayer(editor).isPlaying());
        // Two seconds of clock while paused still leave red, which shows that frames do not
        // advance.
        idle(2000);
        assertColor(RED, center(preview));

        preview.performClick();
        assertEquals(View.GONE, play.getVisibility());
        assertTrue(mediaPlayer(editor).isPlaying());
        // Resumed at about 300 ms, another 2000 ms reaches about 2300 ms. That is past the first
        // transition, which ends at 660 + 1320 = 1980, and inside green's hold up to 2640.
        idle(2000);
        assertColor(GREEN, center(preview));

        // About 5300 ms is past the full 660 + 2 × 1980 = 4620 ms. The preview stops on blue, the
        // overlay shows and the music stops.
        idle(3000);
        assertColor(BLUE, center(preview));
        assertEquals(View.VISIBLE, play.getVisibility());
        assertFalse(mediaPlayer(editor).isPlaying());
        // A tap after the end restarts from the first photo, and 100 ms is inside the start slide,
        // so red shows.
        preview.performClick();
        idle(100);
        assertEquals(View.GONE, play.getVisibility());
        assertColor(RED, center(preview));
        assertTrue(mediaPlayer(editor).isPlaying());
    }

    /** Seven transitions; Fade restarts the preview with a cross-fade, Shuffle plays every pair. */
    @Test
    public void pickedTransitionRestartsPreview() throws Exception {
        MainActivity editor = startEditor(RED, GREEN, BLUE);
        View preview = editor.findViewById(R.id.preview);
        RecyclerView list = editor.findViewById(R.id.transition_list);
        assertEquals(7, list.getAdapter().getItemCount());
        // 2500 ms falls in green's hold, from 1980 to 2640 ms, under the transition in use at
        // start.
        idle(2500);
        assertColor(GREEN, center(preview));

        // Row 5 is checked against the string resource rather than a literal.
        View fade = transitionItem(list, 5);
        assertEquals(editor.getString(R.string.photo_edit_video_transition_x_fade),
                ((TextView) fade.findViewById(R.id.name)).getText().toString());
        // Picking a transition restarts the preview at once, so red is back after running only
        // pending work.
        fade.performClick();
        idle(0);
        assertColor(RED, center(preview));
        // Only the picked row shows its border, and row 0's border is hidden.
        assertEquals(View.VISIBLE, transitionItem(list, 5).findViewById(R.id.border).getVisibility());
        assertEquals(View.GONE, transitionItem(list, 0).findViewById(R.id.border).getVisibility());
        // 40% into the first cross-fade red and green mix; a push still shows red there.
        idle(660 + 528);
        // 528 is 40% of the 1320 ms transition, counted from the end of the 660 ms start slide.
        int mixed = center(preview);
        // Both channels above 80 rules out either photo alone, since pure red or pure green leaves
        // the other channel near 0.
        assertTrue(Integer.toHexString(mixed), Color.red(mixed) > 80 && Color.green(mixed) > 80);

        // After 5000 ms, past the 4620 ms total, the preview has reached blue and stopped with the
        // play overlay showing.
        transitionItem(list, 6).performClick();
        idle(0);
        assertColor(RED, center(preview));
        idle(5000);
        assertColor(BLUE, center(preview));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.play).getVisibility());
    }

    /**
     * Without device music the chooser lists only Default; with a MediaStore song it
     * follows Default, its icon previews it, and a tapped row goes back to the editor, which shows
     * its title and restarts the preview with it. The preview player that another row's icon
     * replaces, and the one left when the chooser closes, are released.
     */
    @Test
    public void chosenMusicShowsInEditor() throws Exception {
        MainActivity editor = startEditor(RED, GREEN, BLUE);
        assertTrue(editor.findViewById(R.id.music_title).getVisibility() != View.VISIBLE);
        editor.findViewById(R.id.music).performClick();
        // The music button starts the chooser for a result, and the recorded intent is used below
        // to build the chooser.
        Intent toChooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ChooseAudioActivity.class.getName(), toChooser.getComponent().getClassName());

        ChooseAudioActivity chooser = Robolectric.buildActivity(ChooseAudioActivity.class, toChooser).setup().get();
        idle(0);
        RecyclerView rows = chooser.findViewById(R.id.rv_audio);
        // No audio provider is registered yet, so only the Default row is listed.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Default", title(rows, 0));
        rows.getChildAt(0).performClick();
        // Tapping a row sets the result, and the picked Audio travels as a serializable extra
        // keyed MUSIC.
        Audio picked = (Audio) shadowOf(chooser).getResultIntent().getSerializableExtra("MUSIC");
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals("Default", picked.getTitle());
        assertTrue(new File(picked.getDownloadPath()).isFile());

        File song = new File(Environment.getExternalStorageDirectory(), "song.mp3");
        try (FileOutputStream out = new FileOutputStream(song)) {
            // Zero bytes are enough, because the file only has to exist and the shadow player
            // takes its 8000 ms length from addMedia.
            out.write(new byte[4096]);
        }
        addMedia(song, 8000);
        // Static so that the provider, which Robolectric creates, can read it.
        MediaStoreStandIn.songPath = song.getAbsolutePath();
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
        ActivityController<ChooseAudioActivity> chooserScreen = Robolectric.buildActivity(ChooseAudioActivity.class, toChooser).setup();
        chooser = chooserScreen.get();
        idle(0);
        rows = chooser.findViewById(R.id.rv_audio);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Default", title(rows, 0));
        assertEquals("Song One", title(rows, 1));
        List<MediaPlayer> previews = new ArrayList<>();
        // Row 1's icon is tapped first and row 0's second, so the second tap replaces the first
        // player. Each tap must start its player and show an animated icon.
        for (int row : new int[]{1, 0}) {
            rows.getChildAt(row).findViewById(R.id.imv_play_pause).performClick();
            idle(0);
            previews.add((MediaPlayer) field(chooser, "mediaPlayer"));
            assertTrue(previews.get(previews.size() - 1).isPlaying());
            assertTrue(((ImageView) rows.getChildAt(row).findViewById(R.id.imv_play_pause)).getDrawable() instanceof Animatable);
        }
        // The first preview player was released when the second tap replaced it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(previews.get(0)).getState());
        rows.getChildAt(1).performClick();
        assertTrue(chooser.isFinishing());
        chooserScreen.pause().stop().destroy();
        // Destroying the chooser released the preview player that was still playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(previews.get(1)).getState());

        // Each preview tap above took 300 ms of the clock.
        idle(2200);
        View preview = editor.findViewById(R.id.preview);
        assertColor(GREEN, center(preview));
        // The chooser's result is handed to the editor together with the request intent that
        // started it.
        shadowOf(editor).receiveResult(toChooser, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        TextView musicTitle = editor.findViewById(R.id.music_title);
        assertEquals(View.VISIBLE, musicTitle.getVisibility());
        assertEquals("Song One", musicTitle.getText().toString());
        idle(0);
        // After the result the preview restarts from the first photo, so red shows and the overlay
        // is hidden.
        assertColor(RED, center(preview));
        assertEquals(View.GONE, editor.findViewById(R.id.play).getVisibility());
        // The music player now points at the chosen song instead of the default track.
        assertEquals(song.getAbsolutePath(), field(musicPlayer(editor), "path"));
        assertTrue(mediaPlayer(editor).isPlaying());
    }

    /**
     * A confirmed text is drawn into the exported frames; the export shows its
     * progress, merges the default music, lands in DCIM/VideoEditor, is saved and scanned, and the
     * preview screen opens with it.
     */
    @Test
    public void exportWithTextOpensPreviewOfSavedVideo() throws Exception {
        // A dark grey first photo makes white text easy to tell apart in the exported frame.
        MainActivity editor = startEditor(Color.DKGRAY, GREEN, BLUE);
        idle(300);
        // Opening the text dialog pauses the preview, so the play overlay shows.
        editor.findViewById(R.id.add_text).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.play).getVisibility());
        Dialog textDialog = ShadowDialog.getLatestDialog();
        ((EditText) textDialog.findViewById(R.id.content)).setText("HELLO");
        textDialog.findViewById(R.id.ok).performClick();
        assertFalse(textDialog.isShowing());

        editor.findViewById(R.id.save).performClick();
        Dialog progress = editor.getProgressDialog();
        // The dialog's progress text reads as a percentage such as "42%", and the % sign is
        // stripped before parsing.
        TextView percent = progress.findViewById(R.id.progress);
        Intent started = null;
        int last = 0;
        // The loop gets ten minutes of wall clock, because the export runs on real threads that
        // looper idles do not drive.
        long end = System.currentTimeMillis() + 600_000;
        while (started == null && System.currentTimeMillis() < end) {
            idle(100);
            // Readings are taken only while the dialog shows, and each must be no lower than the
            // one before and no higher than 100.
            if (progress.isShowing()) {
                int now = Integer.parseInt(percent.getText().toString().replace("%", ""));
                assertTrue(now + " after " + last, now >= last && now <= 100);
                last = now;
            }
            started = shadowOf(editor).getNextStartedActivity();
            // A real sleep lets the export threads make progress between idles.
            Thread.sleep(50);
        }
        assertTrue("export never finished", started != null);
        // Recording fills up to 80%, the merge the rest; the chain may end before a last reading.
        assertTrue("progress " + last, last >= 70);
        assertFalse(progress.isShowing());
        assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("FROM_PHOTO_VIDEO", started.getStringExtra("FROM"));
        // The preview screen receives the saved video as a MyVideo extra keyed MY_VIDEO.
        String path = ((MyVideo) started.getSerializableExtra("MY_VIDEO")).getVideoFilePath();
        File video = new File(path);
        assertTrue(video.isFile());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "VideoEditor"),
                video.getParentFile());
        // The shadow keeps every path handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        boolean saved = false;
        // Rows from other tests may be present, so any row with a matching path counts.
        for (MyVideo.VideoRecord row : DatabaseManager.getInstance().getVideoDao().queryForAll()) {
            saved |= path.equals(row.getVideoFilePath());
        }
        assertTrue(saved);

        Map<String, Double> tracks = new HashMap<>();
        // Each track's length is its media header duration divided by its timescale, keyed by the
        // handler type, vide or soun.
        try (IsoFile iso = new IsoFile(path)) {
            for (TrackBox track : iso.getMovieBox().getBoxes(TrackBox.class)) {
                MediaHeaderBox header = track.getMediaBox().getMediaHeaderBox();
                tracks.put(track.getMediaBox().getHandlerBox().getHandlerType(),
                        (double) header.getDuration() / header.getTimescale());
            }
        }
        // 660 + 2 × 1980 + 500 = 5120 ms covers the start slide, the two pair steps for three
        // photos and the closing fade. The sound track must match too, so the 10000 ms default
        // music is cut to the video's length.
        double seconds = (660 + 2 * 1980 + 500) / 1000.0;
        assertEquals(tracks.toString(), 2, tracks.size());
        assertEquals(seconds, tracks.get("vide"), 0.05);
        assertEquals(seconds, tracks.get("soun"), 0.05);

        // Frame 5 is an early frame that should still fall in the first photo's start slide.
        Picture frame = frame(video, 5);
        // This point is expected to be plain photo, clear of the text.
        assertColor(Color.DKGRAY, pixel(frame, 320, 400));
        boolean white = false;
        // Any near-white pixel in the band with y from 40 to 119 and x from 40 to 319 counts as
        // drawn text.
        for (int y = 40; y < 120 && !white; y++) {
            for (int x = 40; x < 320 && !white; x++) {
                int c = pixel(frame, x, y);
                white = Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) > 200;
            }
        }
        assertTrue("no text in the frame", white);
    }

    /**
     * The export's failure paths: without storage the recording fails; music that cannot be read fails
     * the merge. Each shows its toast, closes the progress dialog and opens nothing.
     */
    @Test
    public void failedExportShowsToast() throws Exception {
        MainActivity editor = startEditor(RED, GREEN);
        idle(300);
        // Unmounting storage after the editor has opened makes the recording step fail.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        editor.findViewById(R.id.save).performClick();
        // Toasts are posted from the export's threads, so the test waits for one.
        awaitToast();
        assertEquals(editor.getString(R.string.photo_photo_video_record_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.getProgressDialog().isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File broken = new File(Environment.getExternalStorageDirectory(), "broken.mp3");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write(new byte[4096]);
        }
        editor.findViewById(R.id.music).performClick();
        Intent toChooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The file holds only zero bytes, so the merge cannot read it as audio.
        LocalAudio music = new LocalAudio(broken.getAbsolutePath(), "Broken", 0, "", "");
        music.setDownloadPath(broken.getAbsolutePath());
        shadowOf(editor).receiveResult(toChooser, Activity.RESULT_OK, new Intent().putExtra("MUSIC", music));
        assertEquals("Broken", ((TextView) editor.findViewById(R.id.music_title)).getText().toString());
        // This takes the chooser launch off the started-activity list, so the null check below
        // sees only what the save starts.
        shadowOf(editor).getNextStartedActivity();
        // Clearing the list makes the wait below end only at the merge's toast, not at the earlier
        // one.
        ShadowToast.reset();
        editor.findViewById(R.id.save).performClick();
        awaitToast();
        assertTrue(ShadowToast.showedToast(editor.getString(R.string.photo_edit_video_merge_failure)));
        assertFalse(editor.getProgressDialog().isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        // Nothing reached DCIM/VideoEditor.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "VideoEditor")
                .listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(0, saved.length);
    }

    private static MainActivity startEditor(int... colors) throws Exception {
        // SQUARE is the fit used when a test does not name one.
        return startEditor(ImageScale.ScaleType.SQUARE, colors);
    }

    private static MainActivity startEditor(ImageScale.ScaleType fit, int... colors) throws Exception {
        ArrayList<Photo> photos = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            // Orders are 1-based, and each name is unique per photo.
            photos.add(new Photo().setPath(writePhoto("photo" + i + ".png", colors[i])).setName("photo" + i).setOrder(i + 1));
        }
        // As MainActivity.start builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putParcelableArrayListExtra("PHOTOS", photos);
        intent.putExtra("FIT_TYPE", fit);
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Running pending main-thread work lets the preview start before the editor is returned.
        idle(0);
        return editor;
    }

    private static String writePhoto(String name, int color) throws Exception {
        // Each photo is a 320x240 solid colour, so any pixel it covers reads that colour.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static void addMedia(File file, int durationMs) {
        // The length is registered under both the path form and the Uri form, so the shadow player
        // finds it whichever way the app sets its source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(file.getAbsolutePath())),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** Export runs on its own threads and posts back: idles the main looper until a toast shows. */
    private static void awaitToast() throws Exception {
        long end = System.currentTimeMillis() + 600_000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(20);
        }
    }

    private static void idle(long ms) {
        // Advances the main looper's virtual clock and runs the tasks due in that span. Background
        // threads are unaffected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The preview as the screen shows it, at its centre. */
    private static int center(View view) {
        return pixel(view, view.getWidth() / 2, view.getHeight() / 2);
    }

    private static int pixel(View view, int x, int y) {
        // Draws the whole view into a fresh bitmap, so the result is what draw produces at this
        // moment.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private static void assertColor(int expected, int actual) {
        // Alpha is ignored, and each colour channel may differ by up to 24 of 255 to absorb
        // scaling and compression error.
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertEquals(message, Color.red(expected), Color.red(actual), 24);
        assertEquals(message, Color.green(expected), Color.green(actual), 24);
        assertEquals(message, Color.blue(expected), Color.blue(actual), 24);
    }

    private static View transitionItem(RecyclerView list, int position) {
        // The list scrolls first so that the row is bound, because
        // findViewHolderForAdapterPosition returns null for a row that has no bound holder.
        list.scrollToPosition(position);
        idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView rows, int position) {
        // getChildAt indexes attached children, so it matches the adapter position only while the
        // list starts at row 0.
        return ((TextView) rows.getChildAt(position).findViewById(R.id.title)).getText().toString();
    }

    /** The editor's music player, read through the presenter and its audio controller. */
    private static Object musicPlayer(MainActivity editor) throws Exception {
        // Follows presenter, then audioController, then player, each read as a private field by
        // name.
        return field(field(field(editor, "presenter"), "audioController"), "player");
    }

    private static MediaPlayer mediaPlayer(MainActivity editor) throws Exception {
        return (MediaPlayer) field(musicPlayer(editor), "mediaPlayer");
    }

    private static Object field(Object owner, String name) throws Exception {
        // The search goes up through the superclasses, so inherited private fields are found, and
        // the first class that declares the name wins.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Picture frame(File video, int index) throws Exception {
        // Decodes the frame at this index in its native format, then converts it to RGB for pixel
        // reads.
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(video));
        grab.seekToFramePrecise(index);
        Picture yuv = grab.getNativeFrame();
        Picture rgb = Picture.create(yuv.getWidth(), yuv.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(yuv.getColor(), ColorSpace.RGB).transform(yuv, rgb);
        return rgb;
    }

    private static int pixel(Picture rgb, int x, int y) {
        byte[] data = rgb.getPlaneData(0);
        int i = (y * rgb.getWidth() + x) * 3;
        // jcodec stores RGB as signed bytes shifted down by 128, so adding 128 gives 0 to 255.
        // Pixel (x, y) starts at (y × width + x) × 3.
        return Color.rgb(data[i] + 128, data[i + 1] + 128, data[i + 2] + 128);
    }

    /** MediaStore's audio table with one song; the rest as PhotoPickTest's stand-in. */
    public static class MediaStoreStandIn extends PhotoPickTest.PhotoStore {
        /**
         * Static so that the test can set it before Robolectric creates the provider.
         */
        static String songPath;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its uri or arguments, returns this same one-row cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME});
            // 8000 ms matches the length registered for the song with addMedia.
            cursor.addRow(new Object[]{"Song One", 8000, 1L, "Someone", songPath, "song.mp3"});
            return cursor;
        }
    }
}
