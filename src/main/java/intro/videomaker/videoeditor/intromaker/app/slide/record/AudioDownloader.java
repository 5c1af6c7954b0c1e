/*
 * Wraps one audio download task. startDownload builds and starts the task and returns its
 * destination path at once. Later, the task's success or error callback clears the task and
 * reports to the single DownloadListener. cancel stops a running task, and after a result or a
 * cancel the task reference is null, so a second cancel does nothing.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.record;

import intro.videomaker.videoeditor.intromaker.app.music.beans.Audio;
import intro.videomaker.videoeditor.intromaker.app.slide.download.AudioDownloadTask;

public class AudioDownloader {
    private Audio audio;
    private DownloadListener listener;
    private AudioDownloadTask task;


    public AudioDownloader(Audio audio) {
        this.audio = audio;
    }

    /**
     * Must be called before startDownload, because results go straight to this listener.
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Start download.
     * @return The destFile path.
     */
    public String startDownload() {
        task = AudioDownloadTask.Builder.fromAudio(audio)
                .setListener(new DownloadTaskListener(this)).build();
        // The path is read before start so that the caller knows the destination while the
        // download is still running.
        String audioPath = task.getPath();
        task.start();
        return audioPath;
    }

    public void cancel(){
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private void notifyResult(boolean success, Audio audio, String path) {
        listener.onDownloadFinished(success, audio, path);
    }

    public interface DownloadListener {
        void onDownloadFinished(boolean success, Audio audio, String audioPath);
    }

    class DownloadTaskListener extends AudioDownloadTask.DefaultListener{
        final AudioDownloader owner;

        DownloadTaskListener(AudioDownloader owner) {
            this.owner = owner;
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            String audioPath = owner.task.getPath();
            owner.task = null;
            owner.notifyResult(true, audio, audioPath);
        }

        @Override
        public void onError() {
            super.onError();
            owner.task = null;
            owner.notifyResult(false, audio, null);
        }
    }
}
