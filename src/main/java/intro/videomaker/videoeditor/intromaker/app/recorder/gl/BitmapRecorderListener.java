/*
 * Adds a frame callback, carrying a Bitmap and a recording flag, to the progress and start/finish
 * callbacks.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.gl;

import android.graphics.Bitmap;

public interface BitmapRecorderListener extends SizedRecorderListener {

    void onFrame(boolean isRecording, Bitmap bitmap);

}
