/*
 * Binds a BitmapCache to the application context and exposes its supplier lookup by URI publicly.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.recorder;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.cache.BitmapCache;
import intro.videomaker.videoeditor.intromaker.app.slide.VideoEditorApplication;

/**
 * Bitmap cache used by the slide show
 */

public class SlideRecorder extends BitmapCache {

    /**
     * size goes straight to BitmapCache.
     */
    public SlideRecorder(int size) {
        super(VideoEditorApplication.getAppContext(), size);
    }

    /**
     * Returns the inherited getSupplier result unchanged.
     */
    public BitmapSupplier findSupplier(String uri){
        return getSupplier(uri);
    }
}
