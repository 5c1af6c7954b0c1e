package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.callback;

import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;

import java.util.List;

/**
 * Callback that takes the photos loaded from the device.
 */
public interface PhotoListCallback {
    void onPhotosLoaded(List<Photo> photos);
}
