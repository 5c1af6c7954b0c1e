package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.presenter;

import android.content.Context;
import android.os.Handler;

import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.callback.PhotoListCallback;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.loader.MusicPlayer;
import intro.videomaker.videoeditor.intromaker.app.videos.loader.ListLoader;

/**
 * Presenter that feeds the MusicPlayer's items to the view; it registers itself as the player's
 * ListLoader.Listener.
 */
public class AudioPickPresenter implements ListLoader.Listener {

    private PhotoListCallback view;
    private MusicPlayer player;
    /**
     * Handler() binds to the Looper of the thread that builds this presenter, so that thread must
     * have one.
     */
    private Handler handler = new Handler();


    public AudioPickPresenter(Context context, PhotoListCallback view) {
        this.view =  view;
        player = new MusicPlayer(context);
        player.addListener(this);
    }

    public void start() {
        player.initialize();
    }

    public void stop() {
        player.reset();
    }

    @Override
    public void onLoadStart(ListLoader listLoader) {

    }

    @Override
    public void onLoadSuccess(ListLoader listLoader) {

    }

    @Override
    public void onDataChanged(ListLoader listLoader) {
        // Posting through the handler delivers the items on the constructing thread, whatever
        // thread reports the change.
        handler.post(new ResultPoster());
    }

    class ResultPoster implements Runnable {

        @Override
        public void run() {
            view.onPhotosLoaded(player.getItems());
        }
    }
}
