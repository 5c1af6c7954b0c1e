/*
 * Static helpers for video output files: building a timestamped path for a recorded video with its
 * folder created, copying an app asset into a file, and closing streams while swallowing close
 * errors. copyAsset relies on closeQuietly to release both of its streams.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.io;

import android.content.res.AssetManager;

import intro.videomaker.videoeditor.intromaker.app.slide.StoragePaths;
import intro.videomaker.videoeditor.intromaker.app.zenutilis.callback.ErrorReporter;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetFileUtils {

    public static String getOutputPath() {
        // Stays empty if the path lookup itself throws; a later failure, such as a null parent, is
        // reported but the path already built is still returned.
        String outputPath = "";
        try {
            outputPath = StoragePaths.getRecordVideoPath(StoragePaths.createTimestampName());
            File outputFile = new File(outputPath);
            File parent = outputFile.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
        } catch (Exception e) {
            ErrorReporter.reportError(e);
        }
        return outputPath;
    }

    public static void copyAsset(String filePath, File target, AssetManager manager) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = manager.open(filePath);
            outputStream = new FileOutputStream(target);
            // Copies in 1 KB chunks until read returns -1; the return inside the try still runs
            // the finally block, so both streams are closed.
            byte[] buf = new byte[1024];
            while (true) {
                int length = inputStream.read(buf);
                if (length != -1) {
                    outputStream.write(buf, 0, length);
                } else {
                    outputStream.flush();
                    return;
                }
            }
        } catch (IOException e) {
            // Failures are printed and not rethrown, so the target may hold only the bytes written
            // before the error.
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        // Null is accepted so copyAsset can pass a stream whose opening failed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
    }
}
