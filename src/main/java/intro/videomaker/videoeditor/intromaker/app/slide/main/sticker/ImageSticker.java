/*
 * Sticker for an image file: it adds only the file path to the box, rotation and timing that the
 * base class keeps.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.main.sticker;

/**
 * An image file drawn into the export.
 */
public class ImageSticker extends Sticker {
    /**
     * Stored as given, with no check that the path is non-null or points at a file.
     */
    private final String imagePath;

    public ImageSticker(String imagePath, int left, int top, int right, int bottom, float rotation,
                        int startTime, int duration) {
        super(left, top, right, bottom, rotation, startTime, duration);
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
