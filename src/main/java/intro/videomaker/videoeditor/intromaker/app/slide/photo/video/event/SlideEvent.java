/*
 * Subclasses SimpleEvent without adding any fields or methods of its own.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.event;

import intro.videomaker.videoeditor.intromaker.app.events.SimpleEvent;

public class SlideEvent extends SimpleEvent {
}
