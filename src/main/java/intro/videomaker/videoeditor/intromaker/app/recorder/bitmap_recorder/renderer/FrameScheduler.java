package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.renderer;

import android.graphics.Bitmap;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.FrameSource;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.renderer.drawer.VideoFrameDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * Each entry draws into the shared bitmap only inside its [startFrame, endFrame) window. Entries
 * render in insertion order, so later ones paint over earlier ones.
 */
public class FrameScheduler extends FrameSource {
    private List<ScheduledFrame> entries = new ArrayList();

    public static class ScheduledFrame {
        public FrameSink sink;
        public int startFrame;
        public int endFrame;

        public ScheduledFrame(FrameSink sink, int startFrame, int endFrame) {
            this.sink = sink;
            this.startFrame = startFrame;
            this.endFrame = endFrame;
        }
    }

    public void addFrame(FrameSink drawer, int startFrame, int endFrame) {
        this.entries.add(new ScheduledFrame(drawer, startFrame, endFrame));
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
            // endFrame is exclusive, so an entry with startFrame == endFrame never draws.
            if (time >= frame.startFrame && time < frame.endFrame) {
                frame.sink.render(bitmap, time - frame.startFrame);
            }
        }
    }
}
