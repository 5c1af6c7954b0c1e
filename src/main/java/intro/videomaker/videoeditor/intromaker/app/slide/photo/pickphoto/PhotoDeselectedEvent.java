/*
 * Bus event carrying a photo and a category name; CategoryPhotoFragment uses the name to find the
 * group whose matching photo it marks.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto;

import intro.videomaker.videoeditor.intromaker.app.events.SimpleEvent;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;

public class PhotoDeselectedEvent extends SimpleEvent {
    private Photo photo;
    private String category;

    public PhotoDeselectedEvent(Photo photo, String category) {
        this.photo = photo;
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public Photo getPhoto() {
        return photo;
    }
}
