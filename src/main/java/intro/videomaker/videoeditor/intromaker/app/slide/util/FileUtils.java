package intro.videomaker.videoeditor.intromaker.app.slide.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class FileUtils {
    /**
     * A missing file or an empty path is not an error.
     */
    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * Asks the media scanner to index the file, so galleries and players list it.
     */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
