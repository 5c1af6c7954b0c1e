/*
 * Callbacks for a preview screen: preparation has begun, then success with the video, or failure.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.preview.view;

import intro.videomaker.videoeditor.intromaker.app.slide.api.beans.MyVideo;

public interface PreviewView {
    void onPreparing();
    void onPreviewResult(boolean isSuccess, MyVideo myVideo);
}
