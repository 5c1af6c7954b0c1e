/*
 * Event with no fields of its own: a BaseEvent that is also a BusEvent.
 */
package intro.videomaker.videoeditor.intromaker.app.events;

public class SimpleEvent extends BaseEvent implements BusEvent {

}
