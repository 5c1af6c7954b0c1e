/*
 * Final step of the chain: stores a record of the video's path and its audio through the database
 * manager, then reports completion with the video and audio path unchanged.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.record.processor;

import intro.videomaker.videoeditor.intromaker.app.music.beans.Audio;
import intro.videomaker.videoeditor.intromaker.app.slide.api.beans.MyVideo;
import intro.videomaker.videoeditor.intromaker.app.slide.data.DatabaseManager;
import intro.videomaker.videoeditor.intromaker.app.slide.data.DatabaseTransaction;

public class SaveRecordProcessor extends Processor {
    @Override
    public void process(MyVideo video, String audioPath) {
        super.process(video, audioPath);
        DatabaseManager.getInstance().execute(new InsertRecordTask(video.getAudio(), video.getVideoFilePath()));
        // Completion is reported right after the task is handed to execute, and the input is
        // passed through.
        notifyCompletion(null, video, audioPath);
    }

    public static class InsertRecordTask implements DatabaseTransaction {
        private final Audio audio;
        private final String path;
        public InsertRecordTask(Audio audio, String path) {
            this.audio = audio;
            this.path = path;
        }

        @Override
        public boolean execute(DatabaseManager manager) {
            // Saves the final path together with the audio taken from the video this step
            // received.
            manager.getVideoDao().createOrUpdate(new MyVideo.VideoRecord(path, audio));
            return false;
        }
    }
}
