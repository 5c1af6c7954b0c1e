/*
 * Contract for a preview presenter: prepare a video with optional audio, stop pending work, and
 * record a delete click.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.preview.presenter;

import intro.videomaker.videoeditor.intromaker.app.music.beans.Audio;
import intro.videomaker.videoeditor.intromaker.app.slide.api.beans.MyVideo;

public interface Presenter {
    void start(Audio audio, MyVideo myVideo);
    void release();
    void markDeleteClicked();
}
