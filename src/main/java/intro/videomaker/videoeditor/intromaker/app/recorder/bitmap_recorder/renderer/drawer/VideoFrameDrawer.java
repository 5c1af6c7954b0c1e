/*
 * Draws frames of the video at path by pulling decoded frames in order from a FrameDecoder and
 * keeping the first one that has not ended by the requested time. Time is expected to move
 * forward; a step back restarts decoding with a new decoder. Frames that are passed over go back
 * to the decoder through releaseFrame.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.renderer.drawer;

import android.graphics.Bitmap;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.decoder.FrameDecoder;

public class VideoFrameDrawer extends BitmapDrawer {
    FrameDecoder decoder;
    FrameDecoder.DecodedFrame cachedFrame;
    int lastTime;
    String path;

    /**
     * This is called from FrameScheduler.reset. Unlike resetDecoder, it leaves cachedFrame and
     * lastTime as they are.
     */
    public void releaseDecoder() {
        if (this.decoder != null) {
            this.decoder.release();
            this.decoder = null;
        }
    }

    @Override
    protected Bitmap createBitmap(int time, int width, int height) {
        if (time < this.lastTime) {
            resetDecoder();
        }
        this.lastTime = time;
        // The decoder is created lazily at destRect's size, so path and destRect must be set
        // before the first render.
        if (this.decoder == null) {
            this.decoder = new FrameDecoder(this.path, this.destRect.width(), this.destRect.height(), 4, true, true, 0);
            this.decoder.start();
        }
        long wantTime = time * 1000;
        // Decoder errors surface on the rendering thread as an exception thrown out of render.
        if (this.decoder.getError() != null) {
            throw new RuntimeException(this.decoder.getError());
        }
        if (this.cachedFrame != null) {
            if (this.cachedFrame.time <= wantTime && this.cachedFrame.time + this.cachedFrame.duration > wantTime) {
                return this.cachedFrame.bitmap;
            }
            // The cached frame starts later than the requested time, so it is kept for a later
            // call and nothing is drawn now.
            if (this.cachedFrame.time > wantTime) {
                return null;
            }
            this.decoder.releaseFrame(this.cachedFrame.bitmap);
            this.cachedFrame = null;
        }
        while (true) {
            try {
                FrameDecoder.DecodedFrame frame = this.decoder.getFrames().takeFirst();
                // A frame without a bitmap ends the search, and nothing is drawn.
                if (frame.bitmap == null) {
                    return null;
                }
                // The first frame whose span [time, time + duration) has not ended by wantTime is
                // cached. If it starts after wantTime, nothing is drawn yet.
                if (frame.time >= wantTime || frame.time + frame.duration > wantTime) {
                    this.cachedFrame = frame;
                    return frame.time > wantTime ? null : frame.bitmap;
                } else {
                    this.decoder.releaseFrame(frame.bitmap);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Keeps the interrupt for the rendering thread, which is being stopped.
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    private void resetDecoder() {
        this.cachedFrame = null;
        if (this.decoder != null) {
            this.decoder.release();
            this.decoder = null;
        }
    }
}
