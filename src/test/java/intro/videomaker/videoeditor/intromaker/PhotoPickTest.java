/*
 * Drives the photo picker end to end under Robolectric. Each test writes small PNG files into DCIM
 * subfolders and records them as rows in PhotoStore. It then taps a LoadActivity button and starts
 * PhotoActivity with the intent that tap produced. openPicker waits until the loader thread is
 * gone and the lists are drawn, and the helpers then read state straight from the views: grid
 * items and order badges, the category list, the selected-photo strip and the "Next(n)" title.
 * PhotoStore.ROWS is static and outlives each test, so closePicker empties it after every test.
 */
package intro.videomaker.videoeditor.intromaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import intro.videomaker.videoeditor.intromaker.app.slide.main.activity.LoadActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.main.activity.MainActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.PhotoActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;
import intro.videomaker.videoeditor.intromaker.app.slide.util.ImageScale;
import intro.videomaker.videoeditor.intromaker.app.slide.widgets.PhotoPreviewDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Picking photos. Each test opens PhotoActivity from the home screen's own intent, over a
 * MediaStore stand-in that lists image files the test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {

    /**
     * Set by openPicker and read by every view helper, so helpers may only run after openPicker;
     * it stays null in a test that never opens the picker.
     */
    private ActivityController<PhotoActivity> picker;

    @After
    public void closePicker() {
        // The fragments stay on the app-wide Bus until their views are destroyed.
        if (picker != null) {
            // Walks the lifecycle down in order so the activity reaches destroy before the next
            // test builds its own.
            picker.pause().stop().destroy();
        }
        // Locked because PhotoStore.query reads the same list, and cleared so rows from this test
        // never reach the next one.
        synchronized (PhotoStore.ROWS) {
            PhotoStore.ROWS.clear();
        }
    }

    @Test
    public void squareButtonOpensPickerWithCameraCategoryFirst() throws Exception {
        writePhoto("Screenshots", "s1.png", 0xffff0000);
        // Screenshots is written before Camera, yet Camera must still be listed first.
        String c1 = writePhoto("Camera", "c1.png", 0xff00ff00);
        String c2 = writePhoto("Camera", "c2.png", 0xff0000ff);
        writePhoto("Download", "d1.png", 0xffffff00);
        PhotoActivity activity = openPicker(R.id.create_square);

        // Camera moves to the front while the other folders keep the order they were written in.
        assertEquals(Arrays.asList("Camera", "Screenshots", "Download"), categoryNames());
        // Each photo listed once, in the first (Camera) category.
        assertEquals(Arrays.asList(c1, c2), gridPaths());
        // Nothing is picked on entry, so the count starts at zero.
        assertEquals("Next(0)", title());
        // The first category's name is drawn in colorPrimary, marking it as the selected one.
        assertEquals(activity.getResources().getColor(R.color.colorPrimary),
                ((TextView) categoryList().getChildAt(0).findViewById(R.id.name)).getCurrentTextColor());
    }

    /** Order numbers follow the strip: 1-based, renumbered when an earlier photo leaves. */
    @Test
    public void tapsAddAndRemovePhotosWithOrderAndCount() throws Exception {
        writePhoto("Camera", "c1.png", 0xff00ff00);
        writePhoto("Camera", "c2.png", 0xff0000ff);
        openPicker(R.id.create_square);

        tapPhoto(0);
        assertEquals("1", orderShown(0));
        assertEquals("Next(1)", title());
        assertEquals(1, stripCount());
        // A second tap on the same cell undoes the pick, and the badge, title and strip all drop
        // back.
        tapPhoto(0);
        assertEquals(null, orderShown(0));
        assertEquals("Next(0)", title());
        assertEquals(0, stripCount());

        tapPhoto(0);
        tapPhoto(1);
        assertEquals("1", orderShown(0));
        assertEquals("2", orderShown(1));
        assertEquals("Next(2)", title());
        // Removing the first pick renumbers the later one: c2 goes from 2 to 1.
        tapPhoto(0);
        assertEquals(null, orderShown(0));
        assertEquals("1", orderShown(1));
        assertEquals("Next(1)", title());
        assertEquals(1, stripCount());
    }

    /**
     * A new user's round: pick in one category, switch categories on the strip, pick there, come
     * back, drop a photo with the strip's remove control, then Next.
     */
    @Test
    public void picksAcrossCategoriesAndNextOpensEditorInPickOrder() throws Exception {
        String c1 = writePhoto("Camera", "c1.png", 0xff00ff00);
        String c2 = writePhoto("Camera", "c2.png", 0xff0000ff);
        String s1 = writePhoto("Screenshots", "s1.png", 0xffff0000);
        PhotoActivity activity = openPicker(R.id.create_original);

        // c2 is tapped first, so it becomes pick 1 even though it is the second cell.
        tapPhoto(1);
        tapCategory(1);
        assertEquals(Arrays.asList(s1), gridPaths());
        // s1 gets number 2 although it sits in another category: numbering runs across categories.
        tapPhoto(0);
        assertEquals("2", orderShown(0));
        tapCategory(0);
        assertEquals(Arrays.asList(c1, c2), gridPaths());
        // c2 still shows 1 after the round trip, so picks survive a category switch.
        assertEquals("1", orderShown(1));
        tapPhoto(0);
        assertEquals("3", orderShown(0));
        assertEquals("Next(3)", title());

        // Drop c2 (first in the strip) with its remove control.
        stripList().getChildAt(0).findViewById(R.id.remove).performClick();
        // Lets the strip's removal reach the grid badges and the title before they are read.
        pump();
        assertEquals("Next(2)", title());
        assertEquals(null, orderShown(1));
        // c1 drops from 3 to 2 once c2, which was earlier in the pick order, leaves.
        assertEquals("2", orderShown(0));
        tapCategory(1);
        // s1 drops from 2 to 1 in its own category as well.
        assertEquals("1", orderShown(0));

        // The title text doubles as the Next button.
        activity.findViewById(R.id.title_bar).findViewById(R.id.text).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        List<String> sent = new ArrayList<>();
        for (Photo photo : editor.<Photo>getParcelableArrayListExtra("PHOTOS")) {
            sent.add(photo.getPath());
        }
        // The editor gets pick order after the removal (s1, then c1), not grid order.
        assertEquals(Arrays.asList(s1, c1), sent);
        // create_original leads to the ORIGINAL scale type; the other tests use create_square.
        assertEquals(ImageScale.ScaleType.ORIGINAL, editor.getSerializableExtra("FIT_TYPE"));
    }

    @Test
    public void noPhotosShowsToast() throws Exception {
        // No photo was written, so the query returns an empty cursor.
        openPicker(R.id.create_square);
        pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No photo found on this device", ShadowToast.getTextOfLatestToast());
        assertEquals(0, categoryList().getAdapter().getItemCount());
    }

    @Test
    public void longPressShowsPreviewDialog() throws Exception {
        writePhoto("Camera", "c1.png", 0xff00ff00);
        openPicker(R.id.create_square);
        GridView grid = grid();
        // Calls the grid's long-click listener directly with the first cell, just as a long press
        // on that item would.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PhotoPreviewDialog);
        assertTrue(dialog.isShowing());
        // Long-press only previews: nothing is picked.
        assertEquals("Next(0)", title());
    }

    // ---- helpers ----

    /** MediaStore stand-in: answers image queries with the rows the test wrote. */
    public static class PhotoStore extends ContentProvider {
        /**
         * Each row is {absolute path, folder name}, matching the two columns query builds. It is
         * static so that writePhoto and the provider instance Robolectric creates see the same
         * list.
         */
        static final List<String[]> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only the external images URI is answered; any other URI gets no cursor.
            if (!MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            // Copied under the same lock that writePhoto and closePicker take, since query may be
            // called off the test thread.
            synchronized (ROWS) {
                for (String[] row : ROWS) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes an 8x8 PNG filled with the given colour to DCIM/folder/name and registers it in
     * PhotoStore. It returns the absolute path, which tests compare with Photo.getPath().
     */
    private String writePhoto(String folder, String name, int colour) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder);
        // The result is ignored, because the folder may already exist from an earlier photo.
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        synchronized (PhotoStore.ROWS) {
            PhotoStore.ROWS.add(new String[]{file.getAbsolutePath(), folder});
        }
        return file.getAbsolutePath();
    }

    /** Taps a home screen button and starts PhotoActivity with the intent it produced. */
    private PhotoActivity openPicker(int button) throws Exception {
        // Registers PhotoStore under the "media" authority, which is MediaStore's, so the picker's
        // EXTERNAL_CONTENT_URI query reaches it.
        Robolectric.buildContentProvider(PhotoStore.class).create("media");
        Activity home = Robolectric.buildActivity(LoadActivity.class).setup().get();
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        picker = Robolectric.buildActivity(PhotoActivity.class, intent).setup();
        // Taken before waiting: with no rows the grid stays empty, so only the loader's end can be
        // awaited.
        final boolean any;
        synchronized (PhotoStore.ROWS) {
            any = !PhotoStore.ROWS.isEmpty();
        }
        // Every load the picker started has ended and its result reached the screen.
        pumpUntil(() -> !loaderRunning() && (!any || grid().getChildCount() > 0 && categoryList().getChildCount() > 0));
        return picker.get();
    }

    /**
     * Finds the picker's background load by thread name, so renaming "photo-loader" in the app
     * would make openPicker stop waiting for it.
     */
    private static boolean loaderRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("photo-loader") && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    private void pump() {
        // Runs main-looper tasks due within the next 50 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Polls the condition for up to 10 seconds of wall-clock time, failing with "timed out" after
     * that. Each round pumps the main looper and sleeps 10 ms so background threads can post their
     * results. One last pump after the condition holds drains whatever that result posted.
     */
    private void pumpUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            pump();
            Thread.sleep(10);
        }
        pump();
    }

    private GridView grid() {
        return (GridView) picker.get().findViewById(R.id.photo_list);
    }

    private RecyclerView categoryList() {
        return (RecyclerView) picker.get().findViewById(R.id.category_photo_list);
    }

    private RecyclerView stripList() {
        return (RecyclerView) picker.get().findViewById(R.id.selected_photos);
    }

    private List<String> categoryNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < categoryList().getChildCount(); i++) {
            names.add(((TextView) categoryList().getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private List<String> gridPaths() {
        List<String> paths = new ArrayList<>();
        // Goes through the adapter's count and items, so it covers every photo, not only cells
        // that were laid out.
        for (int i = 0; i < grid().getCount(); i++) {
            paths.add(((Photo) grid().getItemAtPosition(i)).getPath());
        }
        return paths;
    }

    private void tapPhoto(int position) {
        // Passes the position as both position and id, and pumps so the click's effects reach the
        // views.
        grid().performItemClick(grid().getChildAt(position), position, position);
        pump();
    }

    private void tapCategory(int position) {
        categoryList().getChildAt(position).performClick();
        pump();
    }

    /** The order badge on a grid cell, or null when it is hidden. */
    private String orderShown(int position) {
        TextView order = (TextView) grid().getChildAt(position).findViewById(R.id.order);
        return order.getVisibility() == View.VISIBLE ? order.getText().toString() : null;
    }

    private int stripCount() {
        // Adapter and laid-out children must agree, so a strip that has not been redrawn fails
        // here instead of giving a stale count.
        assertEquals(stripList().getAdapter().getItemCount(), stripList().getChildCount());
        return stripList().getChildCount();
    }

    private String title() {
        return ((TextView) picker.get().findViewById(R.id.title_bar).findViewById(R.id.text)).getText().toString();
    }
}
