/*
 * Bus event carrying a category's photo list from CategoryPhotoFragment to PhotoListFragment,
 * which shows it in its grid.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto;

import intro.videomaker.videoeditor.intromaker.app.events.SimpleEvent;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;

import java.util.List;

public class PhotoListLoadedEvent extends SimpleEvent {
    private List<Photo> photos;

    public PhotoListLoadedEvent(List<Photo> photos) {
        this.photos = photos;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
