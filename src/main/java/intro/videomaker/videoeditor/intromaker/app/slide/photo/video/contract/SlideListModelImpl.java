/*
 * Builds the FrameSlide effects that render a photo sequence. The constructor loads the photo
 * paths into an ImageLoader and attaches it to a SlideRecorder, which hands out a BitmapSupplier
 * per path. The loader uses CENTER_INSIDE for the ORIGINAL scale mode and CENTER_CROP otherwise.
 * The build methods pair each photo with the next one and keep items (the transitions) and results
 * (the effects) index-aligned. updatePhotos reuses items, so it needs a previous build with at
 * least as many pairs.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.contract;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.FrameSlide;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.loader.ImageLoader;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.loader.ScaleType;
import intro.videomaker.videoeditor.intromaker.app.slide.util.ImageScale;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.recorder.SlideRecorder;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition.PhotoTransition;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition.TransitionFactory;

import java.util.ArrayList;
import java.util.List;

public class SlideListModelImpl implements SlideListModel {

    private SlideRecorder cache;
    private ImageLoader imageLoader;
    private List<PhotoTransition> items;
    private List<FrameSlide> results;

    public SlideListModelImpl(List<Photo> photos, ImageScale.ScaleType scaleMode) {
        cache = new SlideRecorder(6553600);
        items = new ArrayList<>();
        results = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        for (Photo photo : photos) {
            paths.add(photo.getPath());
        }
        // Paths are collected in photo order, so the loader sees the photos in the same order as
        // the list.
        imageLoader = new ImageLoader(paths, 640, 640);
        if (scaleMode == ImageScale.ScaleType.ORIGINAL) {
            imageLoader.setScaleType(ScaleType.CENTER_INSIDE);

        } else {
            imageLoader.setScaleType(ScaleType.CENTER_CROP);
        }
        cache.setImageLoader(imageLoader);
    }

    @Override
    public PhotoTransition getItem(int position) {
        // Unlike the adapters' getItem, an out-of-range position throws instead of returning null.
        return items.get(position);
    }

    @Override
    public List<FrameSlide> getResults() {
        // The live list is returned, so later build or update calls clear and refill what callers
        // hold.
        return results;
    }

    @Override
    public void buildResults(PhotoTransition effect, List<Photo> photos) {
        items.clear();
        results.clear();

        int count = photos.size();
        for (int i = 0; i < count; i++) {
            // each photo is paired with the next one; a single photo is paired with itself
            int j = 1 == count ? 0 : i + 1;

            // Example: with three photos the pairs are (0,1) and (1,2); at i=2, j is 3 and the
            // loop breaks, giving two results. With one photo there is a single self-pair, and
            // with none the lists stay empty.
            if (j < count) {
                Photo photo2 = photos.get(j);
                BitmapSupplier supplier1 = cache.findSupplier(photos.get(i).getPath());
                BitmapSupplier supplier2 = cache.findSupplier(photo2.getPath());
                // The same transition instance fills every slot, and its duration is left as the
                // caller set it.
                items.add(effect);
                results.add(effect.createEffect(supplier1, supplier2));
            } else {
                break;
            }
        }
    }

    @Override
    public void buildRandomResults(List<Photo> photos, int duration) {
        items.clear();
        results.clear();

        int count = photos.size();
        for (int i = 0; i < count; i++) {
            int j = 1 == count ? 0 : i + 1;

            if (j < count) {
                Photo photo2 = photos.get(j);
                BitmapSupplier supplier1 = cache.findSupplier(photos.get(i).getPath());
                BitmapSupplier supplier2 = cache.findSupplier(photo2.getPath());
                // A fresh random transition is created for each pair, so slots never share a
                // transition, and each gets the given duration.
                PhotoTransition transition = TransitionFactory.createRandom();
                transition.setDuration(duration);
                items.add(transition);
                results.add(transition.createEffect(supplier1, supplier2));
            } else {
                break;
            }
        }
    }

    @Override
    public FrameSlide createResult(PhotoTransition effect, List<Photo> photos) {
        // Missing photos give null suppliers: an empty list passes two nulls and a single photo
        // passes null as the second. items and results are not touched.
        BitmapSupplier supplier1 = null;
        BitmapSupplier supplier2 = null;
        if (photos.size() > 0) {
            supplier1 = cache.findSupplier(photos.get(0).getPath());
        }
        if (photos.size() > 1) {
            supplier2 = cache.findSupplier(photos.get(1).getPath());
        }
        return effect.createEffect(supplier1, supplier2);
    }

    @Override
    public void updatePhotos(List<Photo> photos, int duration) {
        // items is deliberately kept, so each pair reuses the transition built for its index.
        results.clear();

        int count = photos.size();
        for (int i = 0; i < count; i++) {
            int j = 1 == count ? 0 : i + 1;

            if (j < count) {
                Photo photo2 = photos.get(j);
                BitmapSupplier supplier1 = cache.findSupplier(photos.get(i).getPath());
                BitmapSupplier supplier2 = cache.findSupplier(photo2.getPath());
                // Throws when there are more pairs than stored transitions. Example: built from 3
                // photos (2 items) and updated with 4 photos, this fails at i=2.
                PhotoTransition transition = items.get(i);
                // After buildResults every slot holds the same object, so this sets that one
                // shared duration on each pass.
                transition.setDuration(duration);
                results.add(transition.createEffect(supplier1, supplier2));
            } else {
                break;
            }
        }
    }
}
