package intro.videomaker.videoeditor.intromaker.app.slide.main.sticker;

/**
 * Text drawn into the export inside [left, top, right, bottom], from startTime until the duration
 * value (ms), rotated by rotation degrees.
 */
public class TextSticker {
    private final String text;
    private final float textSize;
    private final int textColor;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final float rotation;
    private final int startTime;
    private final int duration;

    public TextSticker(String text, float textSize, int textColor, int left, int top, int right,
                       int bottom, float rotation, int startTime, int duration) {
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.rotation = rotation;
        this.startTime = startTime;
        this.duration = duration;
    }

    public String getText() {
        return text;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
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
