/*
 * Adds an audio track to the video. If the audio file exists, the video and audio are merged into
 * a new file next to the video and that file is passed on; if it is missing, the video passes
 * through unchanged. Audio without an aac or mp4 extension is converted to m4a first. A merge that
 * fails with -1 on unconverted audio is retried once after conversion, and other failures are
 * thrown.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.record.processor;

import android.text.TextUtils;

import com.zentertain.video.medialib.MediaApi;
import com.zentertain.video.medialib.MediaInfo;

import intro.videomaker.videoeditor.intromaker.app.slide.StoragePaths;
import intro.videomaker.videoeditor.intromaker.app.slide.api.beans.MyVideo;
import intro.videomaker.videoeditor.intromaker.app.slide.util.FileUtils;
import intro.videomaker.videoeditor.intromaker.app.zenutilis.SLogger;

import java.io.File;

public class MergeVideoProcessor extends Processor {

    @Override
    public void process(MyVideo video, String audioPath) {
        super.process(video, audioPath);

        if (!new File(audioPath).exists()) {
            notifyCompletion(null, video, audioPath);
            return;
        }

        // True while the audio has not been converted yet.
        boolean isMusic = true;

        if (needsConversion(audioPath)) {
            audioPath = convertToAudio(video.getVideoFilePath(), audioPath);
            isMusic = false;
        }

        // For example, clip.mp4 gives clip.mp4.merge.mp4; any old output with that name is removed
        // first.
        String targetFilePath = video.getVideoFilePath() + ".merge.mp4";
        FileUtils.deleteFile(targetFilePath);

        int returnCode;
        // There are at most two merge attempts: the retry branch clears isMusic, so a second -1
        // reaches the throw.
        do {
            returnCode = new MediaApi().mergeVideo(
                    video.getVideoFilePath(), audioPath, targetFilePath);
            SLogger.logInfoFormat("VideoMergeProcessor processVideo %d", returnCode);
            if (returnCode == 0) {
                MyVideo newVideo = new MyVideo(video);
                newVideo.setVideoFilePath(targetFilePath);
                notifyCompletion(null, newVideo, audioPath);
                break;
            } else if (isMusic && returnCode == -1) {
                // The audio as it is failed: retry once with it converted.
                audioPath = convertToAudio(video.getVideoFilePath(), audioPath);
                isMusic = false;
            } else {
                throw new RuntimeException("merge video failed. " + returnCode);
            }
        } while (true);
    }

    /**
     * Returns false only for paths with an aac or mp4 extension.
     */
    private static boolean needsConversion(String path) {
        // Examples: song.mp3 and song.MP3 need conversion, track.AAC does not, and a name with no
        // dot or ending in a dot needs it.
        int pos = path.lastIndexOf('.');
        if (pos == -1) {
            return true;
        }
        String extension = path.substring(pos + 1);
        if (TextUtils.isEmpty(extension)) {
            return true;
        }
        extension = extension.toLowerCase();
        if ("aac".equals(extension) || "mp4".equals(extension)) {
            return false;
        }
        return true;
    }

    /**
     * Converts the audio to an m4a file limited to the video's duration and returns its path.
     */
    private static String convertToAudio(String videoPath, String audioPath) {
        // For example, song.mp3 becomes song.mp3.m4a in the audio directory.
        String name = new File(audioPath).getName() + ".m4a";
        File dst = new File(StoragePaths.getAudioDirectory(), name);
        String dstPath = dst.getAbsolutePath();

        MediaInfo mediaInfo = new MediaApi().getMediaInfo(videoPath);
        double duration = 0;
        if (mediaInfo != null) {
            duration = mediaInfo.getVideoDuration();
        }
        // A 12.5 second video limits the audio to 13.5 seconds; with no usable duration, -1 is
        // passed instead.
        if (duration > 0) {
            duration += 1;
        } else {
            duration = -1;
        }
        int returnCode = new MediaApi().toMP4(audioPath, dstPath, duration);

        SLogger.logInfoFormat("AudioConverterProcessor processVideo %d", returnCode);
        if (returnCode != 0) {
            throw new RuntimeException("audio convert to mp4 failed. " + returnCode);
        }

        return dstPath;
    }
}
