package intro.videomaker.videoeditor.intromaker.app.slide.main.sticker;

/**
 * Something drawn into the export inside [left, top, right, bottom], rotated by rotation degrees,
 * from startTime until the duration value (ms): the export's scheduler reads it as an end time.
 */
public abstract class Sticker {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final float rotation;
    private final int startTime;
    private final int duration;

    protected Sticker(int left, int top, int right, int bottom, float rotation, int startTime, int duration) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.rotation = rotation;
        this.startTime = startTime;
        this.duration = duration;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public float getRotation() {
        return rotation;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }
}
