/*
 * Builds and creates the app's storage locations. Public folders sit under DCIM/VideoEditor, and
 * each named subfolder gets a .nomedia marker; scratch folders sit in the app cache. All the
 * helpers are static and create directories as a side effect of returning a path. getInstance
 * returns the shared object that StoragePathsInstance makes from a Context.
 */
package intro.videomaker.videoeditor.intromaker.app.slide;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import intro.videomaker.videoeditor.intromaker.app.slide.exception.TaskException;
import intro.videomaker.videoeditor.intromaker.app.slide.util.HashUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StoragePaths {

    public static StoragePaths getInstance(Context context) {
        return StoragePathsInstance.obtain(context);
    }

    public static void createNoMediaFile(File dir) {
        File nomedia = new File(dir, ".nomedia");
        try {
            // createNewFile returns false when the marker already exists, so repeated calls are
            // harmless; only an I/O failure is printed.
            nomedia.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getAudioDirectory() {
        return getCacheSubDirectory("audio", VideoEditorApplication.getAppContext()).getAbsolutePath();
    }

    /**
     * For virtualName "clip" this gives record/clip/clip.record.mp4 under DCIM/VideoEditor, or
     * under the external cache if that folder could not be made.
     */
    public static String getRecordVideoPath(String virtualName) {
        return getRecordDirectory(virtualName, VideoEditorApplication.getAppContext())
                + File.separator + virtualName + ".record.mp4";
    }

    public static String getRecordThumbDirectory() {
        return getPublicDirectory("recordThumb").getAbsolutePath();
    }

    public static String createTimestampName() {
        // Pattern gives date, then hours_minutes_seconds_milliseconds, so two names made in the
        // same millisecond collide.
        return new SimpleDateFormat("yyyy-MM-dd-HH_mm_ss_SSS").format(new Date());
    }

    public static File getCacheSubDirectory(String name, Context context) {
        // Falls back to internal cache when external storage has no cache directory.
        File parent = context.getExternalCacheDir();
        if (parent == null) {
            parent = context.getCacheDir();
        }
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir;
    }

    public static File getAppDirectory() {
        // A null varargs array skips both the subfolder loop and the .nomedia step, so the root
        // folder stays visible to media scanners.
        return getPublicDirectory(null);
    }

    public static File getPublicDirectory(String... subDirs) {
        String sdcardState = Environment.getExternalStorageState();
        // Throws TaskException instead of returning null when external storage is not mounted, so
        // callers must handle that exception.
        if (!TextUtils.equals(sdcardState, Environment.MEDIA_MOUNTED)) {
            throw new TaskException("sdcard not ready.");
        }
        File common = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "VideoEditor");
        if (subDirs != null) {
            for (int i = 0; i < subDirs.length; i++) {
                // Null or empty names are skipped; e.g. ("record", "") yields just
                // DCIM/VideoEditor/record.
                if (!TextUtils.isEmpty(subDirs[i])) {
                    common = new File(common, subDirs[i]);
                    common.mkdirs();
                }
            }
        }
        common.mkdirs();
        // Any non-null array, even one of empty names, puts .nomedia in the deepest folder
        // reached.
        if (subDirs != null) {
            createNoMediaFile(common);
        }
        return common;
    }

    public static File getRecordDirectory(String virtualName, Context context) {
        File recordDir = getPublicDirectory("record", virtualName);
        // getPublicDirectory does not return null here; this branch runs when the public folder
        // still does not exist after mkdirs, and then uses a cache-based record folder.
        if (recordDir == null || !recordDir.exists()) {
            File parent = new File(context.getExternalCacheDir(), "record");
            if (TextUtils.isEmpty(virtualName)) {
                recordDir = parent;
            } else {
                recordDir = new File(parent, virtualName);
            }
            recordDir.mkdirs();
        }
        return recordDir;
    }

    public static String hashName(String name) {
        return HashUtils.hash(name);
    }

    public static String getThumbnailPath(String uri) {
        // Only the last path segment is kept, e.g. "/a/b/clip.mp4" becomes
        // recordThumb/clip.mp4.jpg.
        return new File(getRecordThumbDirectory(), new File(uri).getName() + ".jpg")
                .getAbsolutePath();
    }

}
