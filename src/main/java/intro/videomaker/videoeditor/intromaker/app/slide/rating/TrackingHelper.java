/*
 * Static init and release hooks whose bodies are empty, so calling them has no effect.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.rating;

public class TrackingHelper {

    public static void init() {
    }

    public static void release() {
    }
}
