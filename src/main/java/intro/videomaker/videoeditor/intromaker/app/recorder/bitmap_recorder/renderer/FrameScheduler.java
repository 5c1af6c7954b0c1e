package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.renderer;

import android.graphics.Bitmap;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.FrameSource;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.renderer.drawer.VideoFrameDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * Each entry draws into the shared bitmap only inside its [startTime, endTime) window. Entries
 * render in insertion order, so later ones paint over earlier ones.
 */
public class FrameScheduler extends FrameSource {
    private List<ScheduledFrame> entries = new ArrayList();

    public static class ScheduledFrame {
        public FrameSink sink;
        public int startTime;
        public int endTime;

        public ScheduledFrame(FrameSink sink, int startTime, int endTime) {
            this.sink = sink;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    public void addFrame(FrameSink drawer, int startTime, int endTime) {
        this.entries.add(new ScheduledFrame(drawer, startTime, endTime));
    }

    @Override
    public void reset() {
        // Releases video decoders and drops every entry. Sinks must be added again before the next
        // run.
        super.reset();
        for (ScheduledFrame frame : this.entries) {
            if (frame.sink instanceof VideoFrameDrawer) {
                ((VideoFrameDrawer) frame.sink).releaseDecoder();
            }
        }
        this.entries.clear();
    }

    @Override
    protected void drawAt(int time) {
        Bitmap bitmap = getBitmap();
        for (ScheduledFrame frame : this.entries) {
            // endTime is exclusive, so an entry with startTime == endTime never draws.
            if (time >= frame.startTime && time < frame.endTime) {
                frame.sink.render(bitmap, time - frame.startTime);
            }
        }
    }
}
