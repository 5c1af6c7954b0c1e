/*
 * Draws static text, wrapped into lines, at a rectangle on the target bitmap, rotated about that
 * rectangle's center. The layout is recorded once into a Picture and replayed each frame. The
 * text, size, color and bounds setters drop that recording so the next render rebuilds it.
 * Rotation is applied at draw time and needs no rebuild. setText and setBounds must be called
 * before the first render, since building reads both.
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.renderer.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TextFrameRenderer extends BitmapFrameRenderer {
    Rect bounds;
    String text;
    Paint textPaint = new Paint();
    float rotation;
    Picture cachedPicture;

    public TextFrameRenderer() {
        this.textPaint.setAntiAlias(true);
    }

    public TextFrameRenderer setBounds(Rect bounds) {
        this.bounds = bounds;
        this.cachedPicture = null;
        return this;
    }

    public TextFrameRenderer setTextSize(float size) {
        this.textPaint.setTextSize(size);
        this.cachedPicture = null;
        return this;
    }

    public TextFrameRenderer setTextColor(int color) {
        this.textPaint.setColor(color);
        this.cachedPicture = null;
        return this;
    }

    public TextFrameRenderer setText(String text) {
        this.text = text;
        this.cachedPicture = null;
        return this;
    }

    public TextFrameRenderer setRotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    @Override
    protected void renderFrame(Canvas canvas, int time, int width, int height) {
        // The Picture is built lazily, so several setter calls in a row cost only one rebuild.
        if (this.cachedPicture == null) {
            this.cachedPicture = buildPicture();
        }
        int sc = canvas.save();
        // Translating first puts the Picture's origin at the bounds' top-left and makes the
        // rotation pivot the bounds' center. Time is ignored, so every frame shows the same text.
        canvas.translate(this.bounds.left, this.bounds.top);
        canvas.rotate(this.rotation, this.bounds.width() / 2, this.bounds.height() / 2);
        this.cachedPicture.draw(canvas);
        canvas.restoreToCount(sc);
    }

    private Picture buildPicture() {
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording(this.bounds.width(), this.bounds.height());
        // getFontMetricsInt(null) returns the font's line spacing, which is used as the step
        // between lines.
        int lineHeight = this.textPaint.getFontMetricsInt(null);
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        List<String> lines = splitLines();
        for (int i = 0; i < lines.size(); i++) {
            // Each baseline sits one descent above the bottom of its line's slot. Example: line
            // spacing 30 and descent 6 give baselines 24, 54 and 84.
            canvas.drawText(lines.get(i), 0.0f, i * lineHeight + lineHeight - fontMetrics.descent, this.textPaint);
        }
        picture.endRecording();
        return picture;
    }

    // Splits the text into paragraphs at line breaks, then wraps each paragraph at a character
    // count estimated from the width of the first character
    private List<String> splitLines() {
        List<String> lines = new ArrayList();
        int index;
        List<String> paragraphs = new ArrayList();
        String text = this.text;
        while (true) {
            index = text.indexOf('\n');
            // Blank lines, such as those from consecutive line breaks, are dropped, so they add no
            // vertical space.
            if (index != -1) {
                String nextLine = text.substring(0, index);
                if (!TextUtils.isEmpty(nextLine)) {
                    paragraphs.add(nextLine);
                }
                text = text.substring(index + 1);
            } else {
                if (text.length() > 0) {
                    paragraphs.add(text);
                }
                break;
            }
        }
        // Empty text yields no lines. Returning early also avoids reading a first character that
        // does not exist.
        if (paragraphs.isEmpty()) {
            return lines;
        }
        // The characters per line are estimated from the width of the first paragraph's first
        // character. Example: bounds 300 wide and a 20 px character give 15. Bounds narrower than
        // that character still take one character a line.
        int charLimit = Math.max(1, (int) (this.bounds.width() / this.textPaint.measureText(String.valueOf(paragraphs.get(0).charAt(0)))));
        for (String paragraph : paragraphs) {
            if (charLimit >= paragraph.length()) {
                lines.add(paragraph);
            } else {
                // Wrapping is by character count, not by words. Example: a 40-character paragraph
                // with a limit of 15 gives lines of 15, 15 and 10.
                while (charLimit < paragraph.length()) {
                    lines.add(paragraph.substring(0, charLimit));
                    paragraph = paragraph.substring(charLimit);
                }
                lines.add(paragraph);
            }
        }
        return lines;
    }
}
