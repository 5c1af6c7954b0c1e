package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.views;

import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.mock.MockRecorderView;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.widgets.RecordProgressDialog;

/**
 * Screen contract for photo recording: it exposes the recorder view and progress dialog, list and
 * photo access, and start/stop control.
 */
public interface PhotoRecordView {

    public MockRecorderView getRecorderView();

    public void removeItem(int i);

    public Photo getPhoto(int i);

    public int getCurrentPosition();

    public void removePhoto(int i);

    // Not setProgress: Activity.setProgress(int) is final, so an activity could not implement it.
    public void setPlayVisibility(int i);

    public void setTitle(String title);

    public RecordProgressDialog getProgressDialog();

    public void startRecording();

    public void stopRecording();
    
}
