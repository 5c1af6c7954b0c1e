/*
 * Declares control of the editor's background audio: setting it from an activity result or
 * directly, and playing, pausing, stopping and releasing its playback.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.contract;

import android.content.Intent;

import intro.videomaker.videoeditor.intromaker.app.music.beans.Audio;

public interface AudioController {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void resume();

    void pause();

    void stop();

    void releasePlayer();

    Audio getAudio();

    void setAudio(Audio audio);
}
