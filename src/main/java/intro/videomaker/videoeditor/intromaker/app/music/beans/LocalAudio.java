/*
 * Audio built from a local file: the path goes into a TypedData typed TYPE_LOCAL, and the artist
 * goes into a new Author. Static checks tell local audio by the type of audioFile and tell
 * template audio by the Audio's own id.
 */
package intro.videomaker.videoeditor.intromaker.app.music.beans;

import android.text.TextUtils;

public class LocalAudio extends Audio {

    public static final String TYPE_LOCAL = "type.local";
    public static final String ID_TEMPLATE = "id.template";

    public LocalAudio(String path, String title, int duration, String cover, String artist) {
        setTitle(title);
        setAudioFile(new TypedData(TYPE_LOCAL, path));
        setDuration(duration);
        setCover(cover);
        Author author = new Author();
        author.setDisplayName(artist);
        setAuthor(author);
    }

    public static LocalAudio templateAudio(String path, String title, int duration, String cover, String artist){
        LocalAudio audio = new LocalAudio(path, title, duration, cover, artist);
        audio.setId(ID_TEMPLATE);
        return audio;
    }

    /**
     * Needs an audio whose audioFile is set; the constructor always sets it.
     */
    public static boolean isLocal(Audio audio) {
        return audio != null && TextUtils.equals(audio.getAudioFile().getType(), TYPE_LOCAL);
    }

    /**
     * Matches only the id that templateAudio sets, so a template audio is also a local one.
     */
    public static boolean isTemplate(Audio audio){
        return audio != null && TextUtils.equals(audio.getId(), ID_TEMPLATE);
    }
}
