/*
 * Serializable holder for an author's display name; LocalAudio fills it from its artist argument.
 */
package intro.videomaker.videoeditor.intromaker.app.music.beans;

import java.io.Serializable;

public class Author implements Serializable {
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
