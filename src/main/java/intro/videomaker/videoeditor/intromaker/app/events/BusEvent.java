/*
 * Marker subtype of Event that declares no members of its own.
 */
package intro.videomaker.videoeditor.intromaker.app.events;

public interface BusEvent extends Event {
}
