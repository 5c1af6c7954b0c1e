package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.renderer;

import android.graphics.Bitmap;

public interface FrameSink {
    /**
     * When FrameScheduler calls this, time counts from the sink's own start time.
     */
    void render(Bitmap bitmap, int time);
}
