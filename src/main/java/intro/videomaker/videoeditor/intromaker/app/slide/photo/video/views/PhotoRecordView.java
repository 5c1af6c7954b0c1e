/*
 * Contract between a photo-recording screen and its controller: it hands out the recorder view and
 * photos by index, and accepts audio title, play button and export progress updates plus showing
 * and dismissing the progress dialog.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.views;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.mock.MockRecorderView;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.widgets.RecordProgressDialog;

public interface PhotoRecordView {

    public MockRecorderView getRecorderView();

    public void setAudioTitleVisibility(int visibility);

    /**
     * Callers pass an index; the contract sets no range of its own.
     */
    public Photo getPhoto(int i);

    public int getPlayVisibility();

    public void setExportProgress(int percent);

    public void setPlayVisibility(int visibility);

    public void setAudioTitle(String title);

    public RecordProgressDialog getProgressDialog();

    public void showProgressDialog();

    public void dismissProgressDialog();
    
}
