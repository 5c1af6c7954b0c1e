/*
 * Stands in for the maker's native media library, which cannot be had here. This class encodes the
 * frames drawn into one ARGB_8888 bitmap as H.264 into an MP4 file, in pure Java with jcodec's
 * SequenceEncoder (org.jcodec:jcodec).
 */
package com.zentertain.video.medialib;

import android.graphics.Bitmap;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

import java.io.File;
import java.io.IOException;

public class FrameToMp4Ex {
    // The app records at 30 fps; the constructor takes no frame rate.
    private static final int FRAME_RATE = 30;

    private final int width;
    private final int height;
    private final int[] argb;
    private final Picture picture;
    private Bitmap bitmap;
    private SeekableByteChannel channel;
    private SequenceEncoder encoder;

    /**
     * Opens path for writing. width and height must be even. bitRate is ignored: jcodec's
     * SequenceEncoder has no bit rate setting (its H.264 encoder picks its own quantiser).
     */
    public FrameToMp4Ex(String path, int width, int height, int bitRate) {
        this.width = width;
        this.height = height;
        this.argb = new int[width * height];
        this.picture = Picture.create(width, height, ColorSpace.RGB);
        try {
            channel = NIOUtils.writableChannel(new File(path));
            // Format.MOV writes an ISO/MP4 file (ftyp, moov, mdat) that MP4 readers accept.
            encoder = new SequenceEncoder(channel, Rational.R(FRAME_RATE, 1), Format.MOV,
                    Codec.H264, null);
        } catch (IOException e) {
            NIOUtils.closeQuietly(channel);
            throw new RuntimeException("cannot open " + path, e);
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /** The bitmap the app draws each frame into; writeFrame encodes its current content. */
    public Bitmap getFrameBitmap() {
        return bitmap;
    }

    /**
     * Encodes the bitmap as the next frame (1/30 s each); the index itself only tells a frame
     * (0, 1, 2, ...) from the end: -1 finishes and closes the MP4 file.
     */
    public void writeFrame(int frameIndex) {
        if (encoder == null) {
            throw new IllegalStateException("encoder already finished or released");
        }
        try {
            if (frameIndex < 0) {
                encoder.finish();
                encoder = null;
                channel.close();
                channel = null;
                return;
            }
            bitmap.getPixels(argb, 0, width, 0, 0, width, height);
            argbToPicture(argb, picture);
            encoder.encodeNativeFrame(picture);
        } catch (IOException e) {
            throw new RuntimeException("writing frame " + frameIndex + " failed", e);
        }
    }

    /**
     * Frees the bitmap and closes the file; safe after writeFrame(-1) and more than once. A file
     * not finished with writeFrame(-1) first is left unusable.
     */
    public void release() {
        encoder = null;
        NIOUtils.closeQuietly(channel);
        channel = null;
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Copies packed ARGB ints (as Bitmap.getPixels gives them) into an RGB picture of the same
     * size. jcodec keeps R, G, B interleaved in plane 0 as signed bytes (value - 128). Alpha is
     * dropped.
     */
    static void argbToPicture(int[] argb, Picture rgb) {
        byte[] dst = rgb.getPlaneData(0);
        for (int i = 0, j = 0; i < argb.length; i++, j += 3) {
            int c = argb[i];
            dst[j] = (byte) (((c >> 16) & 0xff) - 128);
            dst[j + 1] = (byte) (((c >> 8) & 0xff) - 128);
            dst[j + 2] = (byte) ((c & 0xff) - 128);
        }
    }
}
