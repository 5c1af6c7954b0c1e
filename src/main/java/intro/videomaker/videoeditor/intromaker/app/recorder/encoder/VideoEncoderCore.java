/*
 * Encodes frames drawn onto a codec input Surface as H.264 and writes them into an MPEG-4 file.
 * The constructor configures and starts the codec and opens the muxer. Callers draw to
 * getInputSurface, then call queueFrame with each frame's time, which drains any ready output
 * without blocking. drainEncoder(true) ends the stream and drains until the end-of-stream buffer,
 * and release frees the codec, the surface and the muxer. The muxer starts only when the codec
 * reports its output format, and queued times are applied to written samples in order.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class VideoEncoderCore {
    private MediaCodec encoder;
    private Surface inputSurface;
    private MediaMuxer muxer;
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private int trackIndex;
    private boolean muxerStarted;
    private boolean endOfStream = false;
    /**
     * Zero makes dequeueOutputBuffer return at once instead of waiting.
     */
    private int timeoutUs = 0;
    /**
     * Times given to queueFrame, popped one per written sample, e.g. queueFrame(0) then
     * queueFrame(33333) stamps the first two samples 0 and 33333.
     */
    private LinkedList<Long> presentationTimes = new LinkedList<>();


    public VideoEncoderCore(int width, int height, int bitRate, File f, int frameRate) {
        MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height);
        // The Surface color format means input comes from the surface created below, not from
        // input buffers.
        mediaFormat.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        mediaFormat.setInteger("bitrate", bitRate);
        mediaFormat.setInteger("frame-rate", frameRate);
        // The key-frame interval is in seconds, so a sync frame comes about every 5 seconds.
        mediaFormat.setInteger("i-frame-interval", 5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            mediaFormat.setLong("repeat-previous-frame-after", Integer.MAX_VALUE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mediaFormat.setInteger("capture-rate", frameRate);

        try {
            encoder = MediaCodec.createEncoderByType("video/avc");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // The input surface has to be created after configure and before start.
        encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        inputSurface = encoder.createInputSurface();
        encoder.start();

        try {
            muxer = new MediaMuxer(f.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // trackIndex stays -1 until drainEncoder receives the output format.
        trackIndex = -1;
        muxerStarted = false;
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    /**
     * Stops the encoder before the muxer. The muxer is stopped only if it was started, since
     * stopping an unstarted MediaMuxer throws. The encoder's input surface is released too. All
     * three fields are nulled, so a second call does nothing.
     */
    public void release() {
        if (encoder != null) {
            encoder.stop();
            encoder.release();
            encoder = null;
        }

        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }

        if (muxer != null) {
            if (muxerStarted) {
                muxerStarted = false;
                muxer.stop();
            }
            muxer.release();
            muxer = null;
        }
    }

    public void queueFrame(long presentationTimeUs) {
        presentationTimes.add(presentationTimeUs);
        drainEncoder(false);
    }

    /**
     * With endOfStream false, the loop stops at the first INFO_TRY_AGAIN_LATER; with true, it
     * keeps polling without waiting until the end-of-stream buffer comes back.
     */
    public void drainEncoder(boolean endOfStream) {
        if (endOfStream) {
            encoder.signalEndOfInputStream();
        }
        for (; ; ) {
            int encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, timeoutUs);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    break;
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Only one format change is allowed, because the muxer holds a single track and
                // cannot add another after start.
                if (muxerStarted) {
                    throw new RuntimeException("format changed twice");
                }
                MediaFormat newFormat = encoder.getOutputFormat();
                Log.d("VideoEncoderCore", "encoder output format changed: " + newFormat);
                trackIndex = muxer.addTrack(newFormat);
                muxer.start();
                muxerStarted = true;
            } else if (encoderStatus < 0) {
                Log.w("VideoEncoderCore", "unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
            } else {
                // The output buffer array is fetched on each use, which is why
                // INFO_OUTPUT_BUFFERS_CHANGED needs no handling above.
                ByteBuffer encodedData = encoder.getOutputBuffers()[encoderStatus];
                if (encodedData == null)
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                // Codec config buffers get size zero, so they are released without being
                // written.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size != 0) {
                    if (!muxerStarted) {
                        throw new RuntimeException("muxer hasn't started");
                    }
                    encodedData.position(bufferInfo.offset);
                    encodedData.limit(bufferInfo.offset + bufferInfo.size);

                    // When the queue is empty, the codec's own timestamp is kept.
                    if (presentationTimes.size() > 0)
                        bufferInfo.presentationTimeUs = presentationTimes.pop();

                    muxer.writeSampleData(trackIndex, encodedData, bufferInfo);
                }
                // Every dequeued buffer is returned to the codec, whether it was written or not.
                encoder.releaseOutputBuffer(encoderStatus, false);
                // Draining stops at the end-of-stream buffer. It is logged when seen without
                // end of stream being requested.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        Log.w("VideoEncoderCore", "reached end of stream unexpectedly");
                    }
                    return;
                }
            }
        }
    }
}
