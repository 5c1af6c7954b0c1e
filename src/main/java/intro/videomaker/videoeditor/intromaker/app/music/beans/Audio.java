/*
 * Serializable track description holding a title, cover, author, category, waveform, duration and
 * download path. A nested TypedData audioFile records where the audio comes from, on top of the
 * id, type and uri that Audio inherits from TypedData.
 */
package intro.videomaker.videoeditor.intromaker.app.music.beans;

import android.text.TextUtils;

public class Audio extends TypedData {
    private String title;
    private String cover;
    /**
     * Source descriptor whose type separates local files from other audio, as LocalAudio.isLocal
     * checks; getDownloadUrl reads its uri.
     */
    private TypedData audioFile;
    private String source;
    private Author author;
    private AudioCategory category;
    private String waveform;
    private int duration;
    private String downloadPath;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public TypedData getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(TypedData audioFile) {
        this.audioFile = audioFile;
    }

    public AudioCategory getCategory() {
        return category;
    }

    public void setCategory(AudioCategory category) {
        this.category = category;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWaveform() {
        return waveform;
    }

    public void setWaveform(String waveform) {
        this.waveform = waveform;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Returns the uri of audioFile, so audioFile must be set first; the LocalAudio constructor
     * sets it to the local path.
     */
    public String getDownloadUrl(){
        return audioFile.getUri();
    }

    /**
     * Checks the type that this Audio inherits from TypedData, not the type of audioFile;
     * TextUtils.equals treats two nulls as equal and a single null as different.
     */
    public static boolean isDubs(Audio audio){
        return TextUtils.equals(audio.getType(), "vnd.mideo.audio/dubs");
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
}
