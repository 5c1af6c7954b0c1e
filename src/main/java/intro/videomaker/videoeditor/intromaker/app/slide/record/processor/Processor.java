/*
 * Base class for one video processing step. process records the input video and audio path, and
 * subclasses do their work and then report through notifyCompletion to the one listener set with
 * setListener.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.record.processor;

import intro.videomaker.videoeditor.intromaker.Ultility;
import intro.videomaker.videoeditor.intromaker.app.slide.api.beans.MyVideo;

abstract public class Processor {
    protected MyVideo video;
    protected String  audioPath;
    private ProcessListener listener;

    public void setListener(ProcessListener listener) {
        this.listener = listener;
    }

    /**
     * Subclasses call this first so that the fields hold the current input.
     */
    public void process(MyVideo video, String audioPath){
        this.video = video;
        this.audioPath = audioPath;
    }

    /**
     * Notifies the listener, if any, that processing has finished.
     */
    protected void notifyCompletion(Exception exception,MyVideo video, String audioPath){
        Ultility.log("notifyCompletion ....");
        if (listener != null) {
            Ultility.log("listener is not null in function notifyCompletion");
            listener.onProcessCompleted(this, exception, video, audioPath);
        }
    }
}
