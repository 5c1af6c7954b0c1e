/*
 * Bus event carrying photos whose selected flag and order CategoryPhotoFragment copies onto its
 * own stored photos.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto;

import intro.videomaker.videoeditor.intromaker.app.events.SimpleEvent;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;

import java.util.List;

public class PhotosUpdatedEvent extends SimpleEvent {
    private List<Photo> photos;

    public PhotosUpdatedEvent(List<Photo> photos) {
        this.photos = photos;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
