/*
 * Holds the shared state for rendering frames into a single bitmap: each frame is first cleared to
 * the clear color and then handed to an optional FrameProcessor with the frame index and rate.
 * startRecording needs a FrameProcessor set beforehand, since it starts it and takes the total
 * frame count from it before calling the subclass's onStarted. stop releases the processor, while
 * stopRecording only clears the recording flag.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import intro.videomaker.videoeditor.intromaker.Ultility;
import intro.videomaker.videoeditor.intromaker.app.recorder.gl.SizedRecorderListener;

/**
 * Draws every frame into one reused bitmap. Subclasses react to start and to progress.
 */
public abstract class BitmapRecorder {
   private int clearColor = Color.BLACK;

   protected Bitmap bitmap;
   private Canvas canvas;

   protected int frameRate;
   protected int width;
   protected int height;
   protected FrameProcessor frameProcessor;
   protected int bitRate;
   protected int frameInterval;
   protected SizedRecorderListener listener;
   protected int totalFrames;
   protected int frameIndex;
   private boolean recording;

   protected BitmapRecorder(Bitmap bitmap, int frameRate, int bitRate) {
      this.bitmap = bitmap;
      this.frameRate = frameRate;
      this.bitRate = bitRate;
      // Milliseconds per frame by integer division: 30 fps gives 1000 / 30 = 33; a frame rate of 0
      // throws ArithmeticException here.
      this.frameInterval = 1000 / frameRate;
      this.width = bitmap.getWidth();
      this.height = bitmap.getHeight();
      // The canvas is created without a target and is pointed at the bitmap only while clearing.
      this.canvas = new Canvas();
   }

   public void stop() {
      if(frameProcessor != null) {
         frameProcessor.release();
         // Dropping the reference means startRecording needs a new processor set before it can run
         // again.
         this.frameProcessor = null;
      }
   }

   public void setListener(SizedRecorderListener listener) {
      this.listener = listener;
   }

   public void setFrameProcessor(FrameProcessor processor) {
      this.frameProcessor = processor;
   }

   public FrameProcessor getFrameProcessor() {
      return this.frameProcessor;
   }

   protected abstract void onProgress(int position, int duration);

   public Bitmap getBitmap() {
      return this.bitmap;
   }

   public int getFrameIndex() {
      return this.frameIndex;
   }

   protected boolean drawFrame(int frameIndex) {
      this.clearBitmap();
      return this.processFrame(frameIndex);
   }

   // Fills the whole bitmap with the clear color.
   protected void clearBitmap() {
      this.canvas.setBitmap(this.bitmap);
      this.canvas.drawColor(this.clearColor);
      this.canvas.setBitmap(null);
   }

   protected boolean processFrame(int frameIndex) {
      // Without a processor, every frame counts as drawn successfully.
      return this.frameProcessor != null?this.frameProcessor.processFrame(frameIndex, this.frameRate):true;
   }

   public boolean isRecording() {
      return this.recording;
   }

   protected abstract void onStarted();

   public void startRecording() {
      if(this.recording) {
         // A second start while recording is refused; stopRecording must come first.
         throw new IllegalStateException();
      } else {
         Ultility.log("call startRecording");
         this.recording = true;
         this.frameIndex = 0;
         this.frameProcessor.start();
         this.totalFrames = this.frameProcessor.getFrameCount();
         this.onStarted();
      }
   }

   public void stopRecording(boolean cancel) {
      if(this.recording) {
         this.recording = false;
      }

   }
}
