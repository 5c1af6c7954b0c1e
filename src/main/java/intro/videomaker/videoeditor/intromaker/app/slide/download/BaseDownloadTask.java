/*
 * Base for download tasks: it holds the URL, target path, listener and an int state that starts at
 * 0 and uses the PROGRESS, ERROR and COMPLETED codes. Setters return this so calls can be chained.
 * start and cancel do nothing here. notifyError moves state to ERROR and calls onError.
 * deleteFiles removes the temp and destination files and then reports success only when state was
 * PROGRESS.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.download;

import java.io.File;

public abstract class BaseDownloadTask {

    /**
     * State codes; the initial state 0 has no named constant.
     */
    public static final int COMPLETED = 3, ERROR = 2, PROGRESS = 1;
    private String url;
    private String path;
    private int state = 0;
    private Listener listener;

    public BaseDownloadTask setUrl(String url) {
        this.url = url;
        return this;
    }

    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public String getPath() {
        return path;
    }

    public BaseDownloadTask setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
    }


    private void notifyError() {
        state = ERROR;
        if (listener != null) {
            listener.onError();
        }
    }


    /**
     * Subclasses judge a downloaded file; AudioDownloadTask returns its overwrite flag regardless
     * of the file.
     */
    protected abstract boolean validate(File file);

    private void deleteFiles(File tmpFile, File destFile) {
        tmpFile.delete();
        destFile.delete();
        // Only PROGRESS moves to COMPLETED, so onSuccess fires at most once and never after ERROR.
        if (state == PROGRESS) {
            state = COMPLETED;
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    public void cancel() {
    }


    public interface Listener {

        void onStart();

        void onProgress(int progress);

        void onSuccess();

        void onError();
    }

    private interface ProgressCallback {
        /**
         * Reports bytes downloaded against the total, with done marking the final update.
         */
        void update(long downloaded, long total, boolean done);
    }
}
