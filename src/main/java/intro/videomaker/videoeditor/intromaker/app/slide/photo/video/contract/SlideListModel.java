/*
 * Contract for turning a photo list into FrameSlide effects, with one shared transition or random
 * ones. It also rebuilds the effects for new photos or a new duration and exposes the transition
 * and effect lists.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.contract;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.FrameSlide;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition.PhotoTransition;

import java.util.List;

public interface SlideListModel {

    void buildResults(PhotoTransition transition, List<Photo> photos);

    void buildRandomResults(List<Photo> photos, int duration);

    FrameSlide createResult(PhotoTransition transition, List<Photo> photos);

    void updatePhotos(List<Photo> photos, int duration);

    /**
     * Returns the transition used for the slide at that position.
     */
    PhotoTransition getItem(int position);

    List<FrameSlide> getResults();
}
