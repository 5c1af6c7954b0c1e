/*
 * Bus event carrying one MyVideo.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.api.beans;

import intro.videomaker.videoeditor.intromaker.app.events.SimpleEvent;

public class VideoEvent extends SimpleEvent {

    private MyVideo video;

    public VideoEvent(MyVideo video) {
        this.video = video;
    }
}
