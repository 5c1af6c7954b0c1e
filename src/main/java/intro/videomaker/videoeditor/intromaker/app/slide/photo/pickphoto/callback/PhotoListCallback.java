package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.callback;

import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;

import java.util.List;

/**
 * Callback that takes a list of photos; the parameter name marks them as the unselected ones.
 */
public interface PhotoListCallback {
    void onPhotosChanged(List<Photo> notSelectedPhotos);
}
