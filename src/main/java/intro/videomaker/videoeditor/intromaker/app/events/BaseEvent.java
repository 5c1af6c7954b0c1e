/*
 * postEvent passes a fixed message to Ultility.log, then posts this event on the shared Bus.
 */
package intro.videomaker.videoeditor.intromaker.app.events;

import intro.videomaker.videoeditor.intromaker.Ultility;

public class BaseEvent implements Event {
    public void postEvent() {
        Ultility.log("postevent");
        Bus.getInstance().post(this);
    }
}
