/*
 * Sticker for text: it adds the string, its size and its colour to the base class's box, rotation
 * and timing, and stores every value as given.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.main.sticker;

/**
 * Text drawn into the export.
 */
public class TextSticker extends Sticker {
    private final String text;
    private final float textSize;
    private final int textColor;

    /**
     * The box, rotation and times go to the base class first, and then the three text values are
     * set.
     */
    public TextSticker(String text, float textSize, int textColor, int left, int top, int right,
                       int bottom, float rotation, int startTime, int duration) {
        super(left, top, right, bottom, rotation, startTime, duration);
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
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
}
