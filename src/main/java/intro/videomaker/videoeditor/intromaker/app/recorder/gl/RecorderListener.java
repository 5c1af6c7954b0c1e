package intro.videomaker.videoeditor.intromaker.app.recorder.gl;

/**
 * Receives changes to the recording state and the end of recording.
 */
public interface RecorderListener {

    void setRecording(boolean isRecording) ;
    void onFinish();

}
