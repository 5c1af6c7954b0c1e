/*
 * Bus event that PhotoListFragment posts for a tapped photo whose flag is set; it carries the
 * photo and its category name.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto;

import intro.videomaker.videoeditor.intromaker.app.events.SimpleEvent;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;

public class PhotoSelectedEvent extends SimpleEvent {
    private Photo photo;
    private String category;

    public PhotoSelectedEvent(Photo photo, String category) {
        this.photo = photo;
        this.category = category;
    }

    public Photo getPhoto() {
        return photo;
    }
}
