/*
 * Holds a video's file path, chosen audio and thumbnail for passing between screens. The nested
 * VideoRecord is its ORMLite row in the "videos" table, keyed by file path. It saves the audio as
 * a JSON text of title and uri plus a creation time. extract turns a row back into a MyVideo.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.api.beans;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import intro.videomaker.videoeditor.intromaker.app.music.beans.Audio;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyVideo implements Serializable {
    private String videoFilePath;
    private Audio audio;
    private String thumbnail;

    public MyVideo(String videoFilePath, Audio audio) {
        this.videoFilePath = videoFilePath;
        this.audio = audio;
    }

    /**
     * Copies field references, so the copy and the source share one Audio object.
     */
    public MyVideo(MyVideo video) {
        this.videoFilePath = video.videoFilePath;
        this.audio = video.audio;
        this.thumbnail = video.thumbnail;
    }

    public MyVideo() {

    }

    public Audio getAudio() {
        return audio;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }


    /**
     * The thumbnail is not a column, so it is lost when a video passes through this record.
     */
    @DatabaseTable(tableName = "videos")
    public static class VideoRecord {
        /**
         * Shared with the createTime column definition so queries can name that column.
         */
        public final static String CREATE_TIME = "createTime";

        /**
         * ORMLite needs a no-argument constructor to build rows when reading from the table.
         */
        VideoRecord() {

        }

        /**
         * Leaves audioJson null and createTime at 0.
         */
        public VideoRecord(String videoFilePath) {
            this.videoFilePath = videoFilePath;
        }

        public VideoRecord(String videoFilePath, Audio audio) {
            this.videoFilePath = videoFilePath;
            // An empty string, not null, marks "no audio" for rows made by this constructor.
            this.audioJson = "";
            if (audio != null) {
                Map<String, String> json = new HashMap<>();
                json.put("title", audio.getTitle());
                // Audio must have a non-null audio file here, or this line throws.
                json.put("uri", audio.getAudioFile().getUri());
                this.audioJson = new JSONObject(json).toString();
            }
            this.createTime = System.currentTimeMillis();
        }

        @DatabaseField(id = true, columnName = "videoFilePath")
        private String videoFilePath;
        @DatabaseField(canBeNull = true, columnName = "audioJson")
        private String audioJson;
        @DatabaseField(canBeNull = false, columnName = CREATE_TIME)
        private long createTime;

        public String getVideoFilePath() {
            return videoFilePath;
        }

        public MyVideo extract() {
            Audio audio = null;
            // Null and empty JSON both give a video with no audio; the stored title and uri are
            // not read back into the new Audio.
            if (!TextUtils.isEmpty(this.audioJson)) {
                audio = new Audio();
            }
            return new MyVideo(this.videoFilePath, audio);
        }


    }

}
