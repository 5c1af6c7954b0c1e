/*
 * Shows a media file on a TextureView: the constructor starts preparation through the base player
 * and listens for surface events. When the texture becomes available, a Surface wrapping it is
 * attached to the player and playback restarts; until then surfaceReady keeps play, pause, resume
 * and seekTo away from the player. Destroying the texture releases the player and the Surface and
 * tells the owner through onReleased. After preparation the video size is passed to the view
 * before the optional PreparedListener runs.
 */
package intro.videomaker.videoeditor.intromaker.app.player;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import intro.videomaker.videoeditor.intromaker.app.player.base.BasePlayer;
import intro.videomaker.videoeditor.intromaker.app.player.callback.PlayerCallback;
import intro.videomaker.videoeditor.intromaker.app.player.view.PlayView;
import intro.videomaker.videoeditor.intromaker.app.zenutilis.callback.ErrorReporter;

public class VideoPlayer extends BasePlayer implements TextureView.SurfaceTextureListener {
    private TextureView textureView;
    private boolean surfaceReady = false;
    private Surface surface;
    private PreparedListener preparedListener;

    public VideoPlayer(TextureView textureView, String path) {
        super(path);

        this.textureView = textureView;
        this.textureView.setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A player released by an earlier destroy is null here; reset builds a new one and
        // prepares the same path again.
        if (mediaPlayer == null) {
            reset();
        }

        this.surface = new Surface(surface);
        try {
            mediaPlayer.setSurface(this.surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            surfaceReady = true;
            // For a player not yet playing, restart prepares again with play pending, so
            // onPrepared starts playback.
            restart();
        }catch (Throwable e){
            // If attaching fails before surfaceReady is set, it stays false and the playback calls
            // remain no-ops.
            ErrorReporter.reportError(new Exception(e.getMessage() + ",  surface:" + this.surface,
                e));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // release clears the callback, so the owner is kept to be told of the release.
        PlayerCallback owner = callback;
        release();
        surfaceReady = false;

        if (owner != null){
            owner.onReleased();
        }

        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void play() {
        // Unlike the base player, a play before the surface exists is dropped, not kept pending.
        if (surfaceReady) {
            super.play();
        }
    }

    @Override
    public void pause() {
        if (surfaceReady) {
            super.pause();
        }
    }

    @Override
    public void resume() {
        if (surfaceReady) {
            super.resume();
        }
    }

    @Override
    public void release() {
        // Frees the player even before a surface is attached; later calls do nothing.
        surfaceReady = false;
        super.release();
        releaseSurface();

    }

    private void releaseSurface(){
        if (surface != null){
            surface.release();
            surface = null;
        }
    }

    @Override
    public void seekTo(int msec) {
        if (surfaceReady) {
            super.seekTo(msec);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        super.onPrepared(mp);

        // Video dimensions are read here because the player knows them only once prepared.
        updateVideoSize();

        if (preparedListener != null){
            preparedListener.onPrepared();
        }
    }

    private void updateVideoSize(){
        if (textureView instanceof PlayView){
            ((PlayView)textureView).setVideoSize(
                mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        }else {
            // Any other TextureView keeps its own size; the mismatch is only reported.
            ErrorReporter.reportError(new RuntimeException("Not PlayView."));
        }
    }

    /**
     * Has no effect while the player is released, and the muted flag then keeps its old value.
     */
    public void setMuted(boolean muted) {
        if (mediaPlayer != null) {
            this.muted = muted;
            if (muted) {
                mediaPlayer.setVolume(0.0f, 0.0f);
            } else {
                mediaPlayer.setVolume(1.0f, 1.0f);
            }
        }
    }

    public void setPreparedListener(PreparedListener listener) {
        this.preparedListener = listener;
    }

    public interface PreparedListener{
        void onPrepared();
    }
}
