package intro.videomaker.videoeditor.intromaker.app.slide.main.sticker;

/**
 * An image drawn into the export inside [left, top, right, bottom], from startTime until the
 * duration value (ms), rotated by rotation degrees.
 */
public class ImageSticker {
    private final String imagePath;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final float rotation;
    private final int startTime;
    private final int duration;

    public ImageSticker(String imagePath, int left, int top, int right, int bottom, float rotation,
                        int startTime, int duration) {
        this.imagePath = imagePath;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.rotation = rotation;
        this.startTime = startTime;
        this.duration = duration;
    }

    public String getImagePath() {
        return imagePath;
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
