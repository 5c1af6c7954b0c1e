/*
 * Wraps an Android MediaPlayer for one path, preparing it asynchronously from the constructor and
 * forwarding completion, error and start events to one PlayerCallback. playPending records that
 * play was requested, and prepared records that the player can start; a play before preparation
 * only sets the flag, and onPrepared then calls play again. release frees the player and drops the
 * callback.
 */
package intro.videomaker.videoeditor.intromaker.app.player.base;

import android.media.MediaPlayer;

import intro.videomaker.videoeditor.intromaker.app.player.callback.PlayerCallback;
import intro.videomaker.videoeditor.intromaker.app.zenutilis.callback.ErrorReporter;

import java.io.File;

public class BasePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
    MediaPlayer.OnPreparedListener {
    protected MediaPlayer mediaPlayer;
    protected String path;
    /**
     * Set by play and cleared only by reset; resume acts only while it is set.
     */
    protected boolean playPending = false;
    protected boolean prepared = false;
    protected boolean muted = false;

    protected PlayerCallback callback;

    public BasePlayer(String path) {
        this.path = path;
        mediaPlayer = new MediaPlayer();
        // This runs before setCallback can be called, so a synchronous failure here reaches no
        // callback and is only reported.
        prepare();
    }

    private void prepare() {
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.prepareAsync();
        } catch (Throwable e) {
            // release clears the callback, so the owner is kept to be told of the error.
            PlayerCallback owner = callback;
            release();
            if (owner != null){
                owner.onError(-1);
            }

            ErrorReporter.reportError(new Exception(e.getMessage() + ",  " + path +
                ",  Exists:" + new File(path).exists()
                , e));
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (callback != null) {
            callback.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (callback != null) {
            callback.onError(what);
        }

        // Returning false makes MediaPlayer also call onCompletion, so the callback can see
        // onError followed by onCompletion.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (playPending) {
            // Dispatches through this, so an override such as the surface check in a subclass
            // decides whether the deferred start happens.
            this.play();
        }
    }

    public void play() {
        // Recorded even when the player cannot start yet, so onPrepared can start it later.
        playPending = true;

        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying() && prepared) {
                mediaPlayer.start();
                if (callback != null){
                    // Reported each time playback actually starts, with the duration in
                    // milliseconds.
                    callback.onStarted(mediaPlayer.getDuration());
                }
            }
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    public void resume() {
        if (mediaPlayer != null) {
            // A resume with no earlier play does nothing.
            if (!mediaPlayer.isPlaying() && playPending && prepared) {
                mediaPlayer.start();
            }
        }
    }

    public void reset(){
        if (mediaPlayer != null){
            // A live player is returned to idle and reused; a released one is replaced, and
            // preparation restarts from path, which setPath may have changed.
            mediaPlayer.reset();
        }else {
            mediaPlayer = new MediaPlayer();
        }

        playPending = false;
        prepared = false;
        prepare();
    }

    // Seeks back to the start while playing, otherwise prepares again and plays.
    public void restart() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(0);
        } else {
            reset();
            play();
        }
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null) {
            // Seeks before preparation are dropped, not queued like play.
            if (prepared) {
                mediaPlayer.seekTo(msec);
            }
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // No further player events reach the owner after release; a caller that releases on a
        // failure or a lost surface tells the owner itself.
        callback = null;
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setPath(String path) {
        // Used only by the next reset, which prepares from path again.
        this.path = path;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public PlayerCallback getCallback() {
        return callback;
    }
}
