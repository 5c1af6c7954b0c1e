/*
 * Drives the preview screen: start tells the view it is preparing, then takes a local audio path
 * or downloads the audio, then runs a chain that merges audio (only when audio is given), moves
 * the video and saves a record. In the end the view gets either success with the produced video or
 * failure, and a toast is shown on failure. The downloader and processor fields hold the work in
 * progress. Each is cleared when it finishes, and release cancels whichever one is still running.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.preview.presenter;

import android.widget.Toast;

import intro.core.prefs.BooleanPref;
import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.Ultility;
import intro.videomaker.videoeditor.intromaker.app.music.beans.Audio;
import intro.videomaker.videoeditor.intromaker.app.music.beans.LocalAudio;
import intro.videomaker.videoeditor.intromaker.app.music.beans.TypedData;
import intro.videomaker.videoeditor.intromaker.app.slide.VideoEditorApplication;
import intro.videomaker.videoeditor.intromaker.app.slide.api.beans.MyVideo;
import intro.videomaker.videoeditor.intromaker.app.slide.settings.VideoEditorPreferences;
import intro.videomaker.videoeditor.intromaker.app.slide.preview.view.PreviewView;
import intro.videomaker.videoeditor.intromaker.app.slide.record.AudioDownloader;
import intro.videomaker.videoeditor.intromaker.app.slide.record.processor.ChainProcessor;
import intro.videomaker.videoeditor.intromaker.app.slide.record.processor.MergeVideoProcessor;
import intro.videomaker.videoeditor.intromaker.app.slide.record.processor.MoveVideoProcessor;
import intro.videomaker.videoeditor.intromaker.app.slide.record.processor.ProcessListener;
import intro.videomaker.videoeditor.intromaker.app.slide.record.processor.Processor;
import intro.videomaker.videoeditor.intromaker.app.slide.record.processor.SaveRecordProcessor;

import java.io.File;

public class PreviewPresenter implements Presenter {
    private PreviewView view;
    private AudioDownloader downloader;
    private ChainProcessor processor;
    /**
     * Audio path handed to the chain; it is set from a local file's uri or from the download
     * destination before processVideo runs.
     */
    private String audioPath;


    public PreviewPresenter(PreviewView view) {
        this.view = view;
    }

    @Override
    public void start(Audio audio, MyVideo myVideo) {
        Ultility.log("start ...");
        // Start downloading audio.
        // Start processing after downloading audio complete.
        view.onPreparing();

            // Without audio the chain runs at once and has no merge step.
            if (audio == null) {
                Ultility.log("start audio is null");
                processVideo(audio, myVideo);
            } else {
                TypedData audioFile = audio.getAudioFile();
                // Local audio needs no download, so its uri is used directly as the path.
                if ("type.local".equals(audioFile.getType())) {
                    this.audioPath = audioFile.getUri();
                    processVideo(audio, myVideo);
                } else {
                    downloadAudio(audio, myVideo);
                }

        }
    }

    @Override
    public void release() {
        if (downloader != null) {
            downloader.cancel();
            downloader = null;
        }
        if (processor != null){
            processor.cancel();
            processor = null;
        }
    }

    private void downloadAudio(Audio audio,final MyVideo myVideo) {
        downloader = new AudioDownloader(audio);
        downloader.setListener(new AudioDownloader.DownloadListener() {
            @Override
            public void onDownloadFinished(boolean success, Audio audio, String audioPath) {
                Ultility.log("PreviewPresenter download audio " + success);
                // Cleared first so that a release after completion does not cancel a finished
                // download.
                downloader = null;
                if (success) {
                    processVideo(audio, myVideo);
                } else {
                    // After a failed download no processing starts; the view gets a failed result.
                    Toast.makeText(VideoEditorApplication.getAppContext(),
                            R.string.music_download_error, Toast.LENGTH_LONG).show();
                    view.onPreviewResult(false, null);
                }
            }
        });
        // The destination path is known before the download finishes, so the field is already set
        // when the callback calls processVideo.
        this.audioPath =  downloader.startDownload();
    }

    private void processVideo(Audio audio,final MyVideo myVideo) {
        Ultility.log("processVideo ...");
        processor = new ChainProcessor();
        processor.setListener(new ProcessCompletedListener());
        if (audio != null) {
            processor.addProcessor(new MergeVideoProcessor());
        }
        // Template audio is still merged, but the video handed to the chain carries no audio
        // object.
        processor.addProcessor(new MoveVideoProcessor())
               .addProcessor(new SaveRecordProcessor()).process(LocalAudio.isTemplate(audio) ? new MyVideo(myVideo.getVideoFilePath(), null) : new MyVideo(myVideo.getVideoFilePath(), audio), this.audioPath);
    }

    /**
     * Results arrive through the chain's handler, so the toast and the view calls run on the
     * thread that created the chain.
     */
    class ProcessCompletedListener implements ProcessListener {
        @Override
        public void onProcessCompleted(Processor processor, Exception exception, MyVideo myVideo, String path) {
            Ultility.log("onProcessCompleted");

            // Cleared before reporting so that a later release does not cancel a finished chain.
            PreviewPresenter.this.processor = null;
            if (exception != null) {
                exception.printStackTrace();
                Toast.makeText(VideoEditorApplication.getAppContext(), R.string.record_process_failed, Toast.LENGTH_LONG).show();
                view.onPreviewResult(false, null);
            } else {
                view.onPreviewResult(true, myVideo);
                // Integer division, so 5,767,168 bytes is logged as 5M.
                Ultility.log("Size = " + new File(myVideo.getVideoFilePath()).length()/1024/1024 + "M");
            }
        }
    }

    public void markDeleteClicked(){
        BooleanPref deleteClickedPreference = new VideoEditorPreferences().deleteClickedPreference();

        // Writes only while the flag is still false; once true, it stays true.
        if(!deleteClickedPreference.get()){
            deleteClickedPreference.set(true);
        }
    }
}
