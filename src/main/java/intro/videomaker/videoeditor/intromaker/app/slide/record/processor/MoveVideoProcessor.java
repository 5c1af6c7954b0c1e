/*
 * Moves the processed video into the app directory under a free .mp4 name built from its file
 * name. It renames the file when possible and copies it otherwise, then passes on a copy of the
 * video that points at the new path.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.record.processor;

import intro.videomaker.videoeditor.intromaker.app.slide.StoragePaths;
import intro.videomaker.videoeditor.intromaker.app.slide.api.beans.MyVideo;
import intro.videomaker.videoeditor.intromaker.app.zenutilis.FileUtils;
import intro.videomaker.videoeditor.intromaker.app.zenutilis.SLogger;

import java.io.File;

public class MoveVideoProcessor extends Processor {

    @Override
    public void process(MyVideo video, String audioPath) {
        super.process(video, audioPath);

        File appDir = StoragePaths.getAppDirectory();

        // Cut at the first dot, so clip.mp4.merge.mp4 becomes clip.
        String name = stripExtension(new File(video.getVideoFilePath()).getName());
        File result = new File(appDir, name + ".mp4");
        result = uniqueFile(appDir, name, result);

        File src = new File(video.getVideoFilePath());
        // renameTo can fail, for example across storage volumes; then the file is copied and the
        // source stays in place.
        if (src.renameTo(result)) {
            SLogger.logVerbose("MoveVideoFileProcessor rename file successful.");
            notifyMoved(video, audioPath, result.getAbsolutePath());
        } else {
            SLogger.logVerbose("MoveVideoFileProcessor rename file failed, try to copy file.");
            String resultPath = result.getAbsolutePath();
            copyFile(video.getVideoFilePath(), resultPath);
            notifyMoved(video, audioPath, resultPath);
        }
    }

    /**
     * If clip.mp4 exists, this tries clip-1.mp4, clip-2.mp4 and so on until a name is free.
     */
    private static File uniqueFile(File dir, String name,  File result) {
        if (result.exists()) {
            int count = 1;
            do {
                result = new File(dir, name + "-" + count++ + ".mp4");
            } while (result.exists());
        }
        return result;
    }

    private void notifyMoved(MyVideo video, String audioPath, String resultPath) {
        MyVideo newVideo = new MyVideo(video);
        newVideo.setVideoFilePath(resultPath);

        notifyCompletion(null, newVideo, audioPath);
    }

    private static String stripExtension(String str) {
        int pos = str.indexOf('.');
        if (pos != -1) {
            str = str.substring(0, pos);
        }
        return str;
    }

    private static void copyFile(String srcPath, String dstPath) {
        File src = new File(srcPath);
        File dst = new File(dstPath);
        FileUtils.copyFile(src, dst);
        // Copy success is judged only by the target existing; the exception ends the chain with
        // that error.
        if (!dst.exists()) {
            throw new RuntimeException("copy file failed.");
        }
    }
}
