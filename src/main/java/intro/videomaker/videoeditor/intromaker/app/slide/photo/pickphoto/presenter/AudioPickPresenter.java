/*
 * Connects a MusicPlayer loader to a PhotoListCallback view. The constructor creates the loader
 * and registers the presenter as its listener. start() initializes the loader and stop() resets
 * it. Of the listener callbacks, only a data change does anything: it hands the loader's current
 * items to the view, posted through a Handler.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.presenter;

import android.content.Context;
import android.os.Handler;

import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.callback.PhotoListCallback;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.loader.MusicPlayer;
import intro.videomaker.videoeditor.intromaker.app.videos.loader.ListLoader;

/**
 * Presenter that feeds the MusicPlayer's items to the view; it registers itself as the loader's
 * ListLoader.Listener.
 */
public class AudioPickPresenter implements ListLoader.Listener {

    private PhotoListCallback view;
    private MusicPlayer loader;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the presenter, so
     * construction must happen on a thread with a Looper.
     */
    private Handler handler = new Handler();


    public AudioPickPresenter(Context context, PhotoListCallback view) {
        this.view =  view;
        loader = new MusicPlayer(context);
        loader.addListener(this);
    }

    public void start() {
        loader.initialize();
    }

    public void stop() {
        loader.reset();
    }

    @Override
    public void onLoadStart(ListLoader listLoader) {

    }

    @Override
    public void onLoadSuccess(ListLoader listLoader) {

    }

    @Override
    public void onDataChanged(ListLoader listLoader) {
        // Posting moves the view update onto the handler's thread, whichever thread reports the
        // change.
        handler.post(new ResultPoster());
    }

    class ResultPoster implements Runnable {

        @Override
        public void run() {
            // Items are read when the runnable runs, not when it was posted, so the view gets the
            // latest list.
            view.onPhotosLoaded(loader.getItems());
        }
    }
}
