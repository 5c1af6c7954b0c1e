package intro.videomaker.videoeditor.intromaker.app.slide;

public class FlagHolder {


    /**
     * Starts false. getInstance shares one object, so the value applies to the whole process.
     */
    private boolean enabled = false;

    public static FlagHolder getInstance() {
        return FlagHolderInstance.getSharedInstance();
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }
}
