/*
 * Callback a processing step uses to report completion, with any exception, plus the resulting
 * video and audio path.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.record.processor;

import intro.videomaker.videoeditor.intromaker.app.slide.api.beans.MyVideo;

public interface ProcessListener {
    /**
     * Notify finished processing video.
     */
    void onProcessCompleted(Processor processor, Exception exception, MyVideo myVideo, String audioPath);
}
