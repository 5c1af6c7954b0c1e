package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.loader;

/**
 * How a photo is fitted into a frame of another shape.
 */
public enum ScaleType {
    /**
     * Fills the frame; the overflowing sides are cut off.
     */
    CENTER_CROP,
    /**
     * Shows the whole photo; the rest of the frame stays black.
     */
    CENTER_INSIDE
}
