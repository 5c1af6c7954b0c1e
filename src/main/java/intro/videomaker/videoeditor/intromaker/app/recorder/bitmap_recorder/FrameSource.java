package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder;

import android.graphics.Bitmap;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.FrameSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays its slides one after another into the recorder's bitmap; the duration is the sum of the
 * slides' durations.
 */
public class FrameSource implements FrameProcessor {
    private final List<FrameSlide> slides = new ArrayList<>();
    private BitmapRecorder recorder;

    public void setRecorder(BitmapRecorder recorder) {
        this.recorder = recorder;
    }

    public void addSlide(FrameSlide slide) {
        slides.add(slide);
    }

    /**
     * Appends, so slides added before stay in front.
     */
    public void setSlides(List<FrameSlide> slides) {
        this.slides.addAll(slides);
    }

    public int getDuration() {
        int duration = 0;
        for (FrameSlide slide : slides) {
            duration += slide.getDuration();
        }
        return duration;
    }

    public Bitmap getBitmap() {
        return recorder.getBitmap();
    }

    @Override
    public void start() {
        Bitmap bitmap = getBitmap();
        for (FrameSlide slide : slides) {
            slide.setBitmap(bitmap);
        }
    }

    /**
     * Frames cover [0, duration): 2000 ms at 30 fps gives 60 frames.
     */
    @Override
    public int getFrameCount() {
        return (int) Math.ceil(getDuration() * recorder.frameRate / 1000.0);
    }

    @Override
    public boolean processFrame(int frameIndex, int frameRate) {
        int time = (int) ((long) frameIndex * 1000 / frameRate);
        int slideStart = 0;
        for (int i = 0; i < slides.size(); i++) {
            FrameSlide slide = slides.get(i);
            int duration = slide.getDuration();
            // A time past the end draws the last slide's final frame.
            if (time < slideStart + duration || i == slides.size() - 1) {
                // Slides can be shared by the preview and the export, which draw into different
                // bitmaps.
                if (slide.getBitmap() != getBitmap()) {
                    slide.setBitmap(getBitmap());
                }
                slide.update(Math.min(time - slideStart, duration), duration);
                break;
            }
            slideStart += duration;
        }
        drawAt(time);
        return (long) (frameIndex + 1) * 1000 / frameRate < getDuration();
    }

    /**
     * Runs after the slide has drawn the frame at time ms, so overlays land on top of it.
     */
    protected void drawAt(int time) {
    }

    /**
     * Drops what the slides hold, such as their decoded photos.
     */
    public void reset() {
        for (FrameSlide slide : slides) {
            slide.reset();
        }
    }

    @Override
    public void release() {
        reset();
    }
}
