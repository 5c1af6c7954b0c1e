/*
 * Holds the chosen Audio and a SimplePlayer for its file, and keeps ExportView's audio title in
 * step. Audio arrives through onActivityResult or setAudio. When the file exists, either one
 * releases the old player, shows the title and builds a new player whose completion callback
 * replays while the play overlay is gone. resume, pause and stop act only while a player exists.
 * releasePlayer drops the player, so those calls do nothing until another audio is set.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.contract;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import intro.videomaker.videoeditor.intromaker.app.music.beans.Audio;
import intro.videomaker.videoeditor.intromaker.app.music.beans.LocalAudio;
import intro.videomaker.videoeditor.intromaker.app.player.SimplePlayer;
import intro.videomaker.videoeditor.intromaker.app.player.callback.PlayerCallbackAdapter;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.views.ExportView;

import java.io.File;

public class AudioControllerImpl implements AudioController {

    private ExportView view;
    private Audio audio;
    private SimplePlayer player;

    public AudioControllerImpl(ExportView view) {
        this.view = view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled; any other code, or a result other than RESULT_OK,
        // changes nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // data is dereferenced without a check, so a RESULT_OK reply must carry an
                    // Intent. The field is replaced before the file check, so getAudio reports
                    // this audio even when no new player is made.
                    audio = (Audio)data.getSerializableExtra("MUSIC");
                    if (audio == null) {
                        // A result without audio hides the title but leaves any existing player in
                        // place.
                        view.hideAudioTitle();
                        return;
                    }
                    // This path uses only the download path; unlike setAudio, it does not read a
                    // local file URI.
                    if (audio.getDownloadPath() != null) {
                        if (new File(audio.getDownloadPath()).exists()) {
                            // The old player is released before the new one is built, so at most
                            // one player is held at a time.
                            releasePlayer();
                            view.showAudioTitle(audio.getTitle());
                            player = new SimplePlayer(audio.getDownloadPath());
                            player.setCallback(new PlaybackStopListener());
                        }
                    }
                }
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void stop() {
        // stop pauses and then resets, but keeps the player object, unlike releasePlayer.
        pause();
        if (player != null) {
            player.reset();
        }
    }

    @Override
    public void releasePlayer() {
        if (player != null) {
            player.release();
            // Nulling the field makes the null guards in resume, pause and stop treat playback as
            // absent.
            player = null;
        }
    }

    class PlaybackStopListener extends PlayerCallbackAdapter {

        @Override
        public void onCompletion() {

            // Playback loops only while the play overlay is gone, that is while the preview plays;
            // otherwise it simply ends at completion.
            if (view.getPlayVisibility() == View.GONE) {
                // Reads the player field at completion time, so it replays whichever player is
                // current.
                player.play();
            }
        }
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public void setAudio(Audio audio) {
        this.audio = audio;
        if (audio != null) {
            String audioPath = null;
            // Local audio plays from its file URI string, other audio from its download path, which
            // is null until the audio is downloaded.
            if (LocalAudio.isLocal(audio)) {
                audioPath = audio.getAudioFile().getUri();
            } else {
                audioPath = audio.getDownloadPath();
            }

            // A missing path or file keeps the previous player and title, although the audio field
            // already holds the new value.
            if (audioPath != null && new File(audioPath).exists()) {
                releasePlayer();
                view.showAudioTitle(audio.getTitle());
                player = new SimplePlayer(audioPath);
                player.setCallback(new PlaybackStopListenerAlt());
            }
        } else {
            // A null audio only hides the audio title; any existing player is left
            // untouched.
            view.hideAudioTitle();
        }
    }

    /**
     * Same looping rule as PlaybackStopListener; it is attached to players created by setAudio.
     */
    class PlaybackStopListenerAlt extends PlayerCallbackAdapter {

        @Override
        public void onCompletion() {

            if (view.getPlayVisibility() == View.GONE) {
                player.play();
            }
        }
    }
}
