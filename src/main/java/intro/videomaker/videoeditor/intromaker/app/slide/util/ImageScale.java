/*
 * Fit choices that PhotoActivity receives as its "FIT_TYPE" extra.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.util;

public class ImageScale {
    public enum ScaleType {
        ORIGINAL,
        SQUARE
    }
}
