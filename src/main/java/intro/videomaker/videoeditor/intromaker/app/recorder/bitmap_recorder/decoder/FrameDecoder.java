/*
 * Runs a jcodec FrameGrab over the file on a thread launched by start. Each decoded picture is
 * converted to an ARGB bitmap scaled to the requested size and put on a bounded deque that the
 * consumer reads through getFrames. putLast blocks while the deque is full, so decoding stays at
 * most queueSize frames ahead of the reader. After the last frame, or after an error kept for
 * getError, a frame with a null bitmap and time Long.MAX_VALUE is queued. release stops the thread
 * and empties the deque.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.decoder;

import android.graphics.Bitmap;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.PictureWithMetadata;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;

import java.io.File;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Decodes the H.264 frames of a video file on its own thread, scaled to width by height, into a
 * queue of at most queueSize frames. A frame whose bitmap is null marks the end.
 */
public class FrameDecoder {
    public static class DecodedFrame {
        /**
         * Start and length of the frame, in microseconds.
         */
        public long time;
        public long duration;
        public Bitmap bitmap;

        DecodedFrame(long time, long duration, Bitmap bitmap) {
            this.time = time;
            this.duration = duration;
            this.bitmap = bitmap;
        }
    }

    private final String path;
    private final int width;
    private final int height;
    private final boolean keepAspect;
    private final boolean recycleFrames;
    private final long startTimeUs;
    private final BlockingDeque<DecodedFrame> frames;
    /**
     * This is written by the decoder thread and read by whichever thread calls getError.
     */
    private volatile Throwable error;
    /**
     * This is set by release on the caller's thread and checked by the decode loop before each
     * frame is grabbed.
     */
    private volatile boolean released;
    private Thread thread;

    /**
     * keepAspect fits the frame inside width by height instead of stretching it; recycleFrames
     * frees a bitmap handed back with releaseFrame; frames ending before startTimeUs are skipped.
     */
    public FrameDecoder(String path, int width, int height, int queueSize, boolean keepAspect,
                        boolean recycleFrames, long startTimeUs) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.keepAspect = keepAspect;
        this.recycleFrames = recycleFrames;
        this.startTimeUs = startTimeUs;
        this.frames = new LinkedBlockingDeque<>(queueSize);
    }

    public void start() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                decode();
            }
        }, "FrameDecoder");
        thread.start();
    }

    private void decode() {
        SeekableByteChannel channel = null;
        try {
            channel = NIOUtils.readableChannel(new File(path));
            FrameGrab grab = FrameGrab.createFrameGrab(channel);
            PictureWithMetadata frame;
            while (!released && (frame = grab.getNativeFrameWithMetadata()) != null) {
                // jcodec reports times in seconds as a double; 0.5 s becomes 500000 µs.
                long time = (long) (frame.getTimestamp() * 1000000);
                long duration = (long) (frame.getDuration() * 1000000);
                // With startTimeUs 1000000, a frame at 900000 lasting 40000 ends at 940000 and is
                // dropped.
                if (time + duration < startTimeUs) {
                    continue;
                }
                frames.putLast(new DecodedFrame(time, duration, toBitmap(frame.getPicture())));
            }
        } catch (InterruptedException e) {
            // An interrupt comes from release, which clears the deque, so no end marker is queued
            // here.
            return;
        } catch (Throwable e) {
            error = e;
        } finally {
            NIOUtils.closeQuietly(channel);
        }
        try {
            // Long.MAX_VALUE places the marker's time after every real frame.
            frames.putLast(new DecodedFrame(Long.MAX_VALUE, 0, null));
        } catch (InterruptedException ignored) {
        }
    }

    private Bitmap toBitmap(Picture picture) {
        Picture rgb = Picture.create(picture.getWidth(), picture.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(picture.getColor(), ColorSpace.RGB).transform(picture, rgb);
        // The cropped size leaves out any padding that the coded picture carries beyond the
        // visible area.
        int frameWidth = picture.getCroppedWidth();
        int frameHeight = picture.getCroppedHeight();
        byte[] data = rgb.getPlaneData(0);
        int[] pixels = new int[frameWidth * frameHeight];
        for (int y = 0; y < frameHeight; y++) {
            for (int x = 0; x < frameWidth; x++) {
                // Plane 0 holds R, G, B bytes stored as value - 128.
                int i = 3 * (y * picture.getWidth() + x);
                // Adding 128 maps each signed byte back to 0..255 before the three channels are
                // packed into an opaque ARGB pixel.
                pixels[y * frameWidth + x] = 0xFF000000 | ((data[i] + 128) << 16)
                        | ((data[i + 1] + 128) << 8) | (data[i + 2] + 128);
            }
        }
        Bitmap full = Bitmap.createBitmap(pixels, frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        int outWidth = width;
        int outHeight = height;
        if (keepAspect) {
            // A 1920x1080 frame going into 640x640 gets scale 0.333 and comes out at 640x360.
            float scale = Math.min((float) width / frameWidth, (float) height / frameHeight);
            // The floor of 1 keeps a very thin frame from rounding to a zero-sized bitmap.
            outWidth = Math.max(1, Math.round(frameWidth * scale));
            outHeight = Math.max(1, Math.round(frameHeight * scale));
        }
        Bitmap scaled = Bitmap.createScaledBitmap(full, outWidth, outHeight, true);
        // createScaledBitmap can return the same bitmap when the size already matches, and that
        // bitmap is the one returned, so it must not be recycled.
        if (scaled != full) {
            full.recycle();
        }
        return scaled;
    }

    public Throwable getError() {
        return error;
    }

    public BlockingDeque<DecodedFrame> getFrames() {
        return frames;
    }

    public void releaseFrame(Bitmap bitmap) {
        // The end marker's null bitmap is skipped here.
        if (recycleFrames && bitmap != null) {
            bitmap.recycle();
        }
    }

    public void release() {
        released = true;
        if (thread != null) {
            // The interrupt wakes a putLast that is blocked on a full deque.
            thread.interrupt();
        }
        frames.clear();
    }
}
