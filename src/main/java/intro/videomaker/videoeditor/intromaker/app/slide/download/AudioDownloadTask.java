/*
 * Audio download task that re-posts every download callback onto a Handler and drops them once the
 * task is cancelled. The constructor picks the calling thread's Looper, or the main one, and
 * installs a ListenerProxy as the base-class listener, so events flow from the base task through
 * the proxy and the handler to the caller's listener. validate answers with the overwrite flag
 * fixed at build time. Builder needs a URL plus either a full path or a folder; without a path, it
 * joins the folder with a file name, which defaults to a hash of the URL.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import intro.videomaker.videoeditor.intromaker.app.music.beans.Audio;
import intro.videomaker.videoeditor.intromaker.app.slide.StoragePaths;

import java.io.File;

public class AudioDownloadTask extends BaseDownloadTask {

    /**
     * Holds the overwrite flag; validate returns it for every file.
     */
    private final boolean validated;
    private Listener callerListener;
    private Handler handler;
    /**
     * Written by cancel and read by each posted runnable at run time, on the handler's thread.
     */
    private boolean cancelled;

    protected AudioDownloadTask(String url, boolean overwrite, String path, Listener listener) {
        setUrl(url).setPath(path);
        validated = overwrite;
        this.callerListener = listener;
        Looper looper;
        // Threads without a Looper, such as plain worker threads, fall back to the main thread for
        // callbacks.
        if ((looper = Looper.myLooper()) == null) {
            looper = Looper.getMainLooper();
        }
        this.handler = new Handler(looper);
        // Runs after the handler is set, because every proxy callback posts to that handler.
        installListener();
    }

    @Override
    public void cancel() {
        // Set before the base cancel so any callback already queued on the handler finds it and
        // returns early.
        cancelled = true;
        super.cancel();
    }

    // Forwards task callbacks to the caller's listener on the handler's thread
    private void installListener() {
        setListener(new ListenerProxy(this));
    }

    @Override
    protected boolean validate(File file) {
        return validated;
    }

    /**
     * No-op Listener for callers that override only the callbacks they need.
     */
    public static class EmptyListener implements Listener {

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError() {
        }

        @Override
        public void onProgress(int progress) {
        }

    }

    public static class Builder {

        private boolean overwrite;
        private String url;
        private String path;
        private String folder;
        private String fileName;
        private Listener listener;

        public static Builder fromAudio(Audio audio) {
            return null;
        }

        /**
         * File name is hashName of the download URL plus ".aac", placed in the audio directory, so
         * the same URL always maps to the same file.
         */
        protected static String audioPath(Audio audio, Context context) {
            StoragePaths.getInstance(context);
            String audioDirectory = StoragePaths.getAudioDirectory();
            return audioDirectory + File.separator + StoragePaths.hashName(audio.getDownloadUrl()) + ".aac";
        }

        public Builder setOverwrite(boolean overwrite) {
            this.overwrite = overwrite;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public AudioDownloadTask build() {
            // Since && binds tighter than ||, this throws when the URL is empty or when path and
            // folder are both empty; url "u" with folder "/a" and no path passes.
            if (TextUtils.isEmpty(url) ||
                    TextUtils.isEmpty(path) && TextUtils.isEmpty(folder)) {
                throw new RuntimeException("Missing parameter.");
            }
            if (TextUtils.isEmpty(path)) {
                if (TextUtils.isEmpty(fileName)) {
                    fileName = StoragePaths.hashName(url);
                }
                // With folder "/a" and fileName "f", path becomes the absolute path "/a/f".
                path = new File(new File(folder), fileName).getAbsolutePath();
            }
            return new AudioDownloadTask(url, overwrite, path, listener);
        }

    }

    /**
     * Forwards each event to callerListener through the handler. Cancellation is checked when the
     * posted task runs, not when it is posted.
     */
    static class ListenerProxy implements Listener {

        /**
         * Gives the runnables access to the task's handler, cancelled flag and callerListener.
         */
        final AudioDownloadTask outer;

        ListenerProxy(AudioDownloadTask task) {
            this.outer = task;
        }

        @Override
        public void onStart() {
            outer.handler.post(new StartRunnable(this));
        }

        @Override
        public void onSuccess() {
            outer.handler.post(new SuccessRunnable(this));
        }

        @Override
        public void onError() {
            outer.handler.post(new ErrorRunnable(this));
        }

        @Override
        public void onProgress(final int progress) {
            // The progress value is captured as a final local so the posted runnable reports the
            // value from the time of the call.
            outer.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (outer.cancelled) {
                        return;
                    }
                    // A null callerListener is allowed; events are then posted and silently
                    // dropped.
                    if (outer.callerListener != null) {
                        outer.callerListener.onProgress(progress);
                    }
                }
            });
        }

        /**
         * Each runnable reaches the task through its proxy and checks cancelled and callerListener
         * when it runs.
         */
        class StartRunnable implements Runnable {

            final ListenerProxy proxy;

            StartRunnable(ListenerProxy p) {
                proxy = p;
            }

            @Override
            public void run() {
                if (proxy.outer.cancelled) {
                    return;
                }
                if (proxy.outer.callerListener != null) {
                    proxy.outer.callerListener.onStart();
                }
            }

        }

        class SuccessRunnable implements Runnable {

            final ListenerProxy proxy;

            SuccessRunnable(ListenerProxy p) {
                proxy = p;
            }

            @Override
            public void run() {
                if (proxy.outer.cancelled) {
                    return;
                }
                if (proxy.outer.callerListener != null) {
                    proxy.outer.callerListener.onSuccess();
                }
            }

        }

        class ErrorRunnable implements Runnable {

            final ListenerProxy proxy;

            ErrorRunnable(ListenerProxy p) {
                proxy = p;
            }

            @Override
            public void run() {
                if (proxy.outer.cancelled) {
                    return;
                }
                if (proxy.outer.callerListener != null) {
                    proxy.outer.callerListener.onError();
                }
            }

        }

    }

    /**
     * Inherits the no-op callbacks unchanged.
     */
    public static class DefaultListener extends EmptyListener {
    }

}
