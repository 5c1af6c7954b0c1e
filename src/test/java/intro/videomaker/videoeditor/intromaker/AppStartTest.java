/*
 * Robolectric tests that find the launcher activity through the package manager, drive the home
 * screen by clicking its views, and check side effects through preferences and the video database.
 * The database manager and the preview flag carry state beyond one test, so each check looks up
 * its own row by key or sets the flag itself first. Two helpers walk the view tree for visible
 * texts and draw the decor view into a PNG file.
 */
package intro.videomaker.videoeditor.intromaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import intro.videomaker.videoeditor.intromaker.app.events.Bus;
import intro.videomaker.videoeditor.intromaker.app.music.beans.LocalAudio;
import intro.videomaker.videoeditor.intromaker.app.slide.FlagHolder;
import intro.videomaker.videoeditor.intromaker.app.slide.api.beans.MyVideo;
import intro.videomaker.videoeditor.intromaker.app.slide.data.DatabaseManager;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.PhotoActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.record.processor.SaveRecordProcessor;
import intro.videomaker.videoeditor.intromaker.app.slide.settings.VideoEditorPreferences;
import intro.videomaker.videoeditor.intromaker.app.slide.util.ImageScale;

import intro.reflect.api.Reflect;
import intro.reflect.exception.ReflectException;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start, its home screen and the home screen's bookkeeping. The first test
 * is also the README's start command: it prints the home screen's texts and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsHomeScreen() throws Exception {
        // The query is limited to this package, so only the app's own launcher entries count, and
        // exactly one must match.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, launchers.size());
        // The class is loaded by name, so the test follows whichever activity the manifest marks
        // as the launcher.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start and resume and makes the window visible, so views are laid out
        // before their texts and pixels are read.
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        View root = home.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Home screen (" + launcher.getSimpleName() + "):" + texts);
        // The path is relative to the working directory, and saveScreenshot creates the folder.
        saveScreenshot(root, new File("target/home-screen.png"));

        assertTrue(texts.toString().contains("Square"));
        assertTrue(texts.toString().contains("Original"));
        home.findViewById(R.id.create_square).performClick();
        // Robolectric records started activities instead of launching them, so the intent from the
        // click can be inspected.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ImageScale.ScaleType.SQUARE, started.getSerializableExtra("FIT_TYPE"));
    }

    /** A saved row keeps whether the video has music. */
    @Test
    public void applicationInstallsBusAndDatabaseWritesVideos() {
        // This checks identity, not equality: the app's bus must be the very instance EventBus
        // returns by default.
        assertSame(Bus.getInstance(), EventBus.getDefault());
        // The first row is saved with no audio, and the second row below is saved with audio.
        DatabaseManager.getInstance().execute(new SaveRecordProcessor.InsertRecordTask(null, "/sdcard/a.mp4"));
        DatabaseManager.getInstance().execute(new SaveRecordProcessor.InsertRecordTask(
                new LocalAudio("/sdcard/song.mp3", "Song", 3000, "", "Me"), "/sdcard/b.mp4"));
        // The manager is a process-wide singleton, so other tests' rows may be there too.
        MyVideo.VideoRecord silent = DatabaseManager.getInstance().getVideoDao().queryForId("/sdcard/a.mp4");
        assertEquals("/sdcard/a.mp4", silent.getVideoFilePath());
        // extract rebuilds the video from the row, and a row saved without audio reads back with
        // null audio.
        assertNull(silent.extract().getAudio());
        assertNotNull(DatabaseManager.getInstance().getVideoDao().queryForId("/sdcard/b.mp4").extract().getAudio());
    }

    /**
     * Bus installs itself through FieldAccessor; a field that is missing, not static or of another
     * type is refused rather than half-set.
     */
    @Test
    public void staticFieldAccessRefusesWrongFields() {
        // Each pair is a field name on EventBus and the reason it must be refused, which becomes
        // the failure message.
        String[][] cases = {{"noSuchField", "missing"}, {"subscriptionsByEventType", "not static"}, {"DEFAULT_BUILDER", "other type"}};
        for (String[] c : cases) {
            try {
                // The call must throw ReflectException; reaching fail means the accessor accepted
                // the field.
                Reflect.field(c[0]).typed(EventBus.class).accessor(EventBus.class).set(new EventBus());
                fail(c[1] + " field accepted");
            } catch (ReflectException expected) {
            }
        }
    }

    /**
     * The first-open flag clears once home shows, a create tap sets the pick-up flag, each closed
     * home counts a launch, and the rating is marked once launches exceed one and a video played.
     */
    @Test
    public void homeKeepsLaunchAndRatingBookkeeping() {
        VideoEditorPreferences prefs = new VideoEditorPreferences();
        // The flag is set explicitly so that a value left by earlier code cannot decide the rating
        // check below.
        FlagHolder.getInstance().setVideoPreviewed(false);
        assertTrue(prefs.appFirstOpenedPreference().get());
        ActivityController<? extends Activity> first = Robolectric.buildActivity(
                intro.videomaker.videoeditor.intromaker.app.slide.main.activity.LoadActivity.class).setup();
        // Starting home alone clears the first-open flag.
        assertFalse(prefs.appFirstOpenedPreference().get());
        assertFalse(prefs.pickUpClickedPreference().get());
        first.get().findViewById(R.id.create_original).performClick();
        assertTrue(prefs.pickUpClickedPreference().get());
        // The launch count rises only when home is torn down, so it is checked after destroy.
        first.pause().stop().destroy();
        assertEquals(1, prefs.openAppCountPreference().get());

        // A second full lifecycle brings the count to 2.
        Robolectric.buildActivity(intro.videomaker.videoeditor.intromaker.app.slide.main.activity.LoadActivity.class)
                .setup().pause().stop().destroy();
        assertEquals(2, prefs.openAppCountPreference().get());
        // Two launches but no video previewed yet: no rating.
        Robolectric.buildActivity(intro.videomaker.videoeditor.intromaker.app.slide.main.activity.LoadActivity.class).setup();
        assertFalse(prefs.ratingShowedPreference().get());
        FlagHolder.getInstance().setVideoPreviewed(true);
        // With the count still at 2, which exceeds one, and a video now previewed, the next home
        // start marks the rating as shown.
        Robolectric.buildActivity(intro.videomaker.videoeditor.intromaker.app.slide.main.activity.LoadActivity.class).setup();
        assertTrue(prefs.ratingShowedPreference().get());
    }

    /**
     * Depth-first walk that adds each TextView's text in brackets, giving for example " [Square]
     * [Original]". Only the view's own visibility is tested.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void saveScreenshot(View root, File file) throws Exception {
        // The bitmap matches the laid-out decor view, and createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the encoder ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
