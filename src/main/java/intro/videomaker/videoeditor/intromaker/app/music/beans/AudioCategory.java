/*
 * Serializable category with a name, a display name, an icon and a preview.
 */
package intro.videomaker.videoeditor.intromaker.app.music.beans;

import android.text.TextUtils;

import java.io.Serializable;

public class AudioCategory implements Serializable {
    private String name;
    private String displayName;
    private String icon;
    private String preview;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    /**
     * Falls back to name when displayName is null or empty, e.g. name "rock" with an empty
     * displayName returns "rock".
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(displayName) ? name : displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
