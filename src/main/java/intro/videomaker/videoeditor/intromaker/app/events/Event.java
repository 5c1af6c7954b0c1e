package intro.videomaker.videoeditor.intromaker.app.events;

import java.io.Serializable;

/**
 * Marker interface for all events
 */
public interface Event extends Serializable {

}
