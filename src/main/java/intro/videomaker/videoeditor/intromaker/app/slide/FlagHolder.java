/*
 * Keeps one in-memory flag recording whether a video has been previewed. getInstance hands every
 * caller the same shared subclass object, so they all read and write one value.
 */
package intro.videomaker.videoeditor.intromaker.app.slide;

public class FlagHolder {


    private boolean videoPreviewed = false;

    public static FlagHolder getInstance() {
        return FlagHolderInstance.getSharedInstance();
    }

    public boolean isVideoPreviewed() {
        return this.videoPreviewed;
    }

    public void setVideoPreviewed(boolean value) {
        this.videoPreviewed = value;
    }
}
