package intro.videomaker.videoeditor.intromaker.app.player.display;

import android.view.View;

/**
 * How a player view sizes itself for a video; -1 stands for a video size not known yet.
 */
public enum DisplayMode {
    /**
     * The largest size that keeps the video's aspect ratio inside the space offered.
     */
    BEST_FIT;

    public int[] measure(int widthMeasureSpec, int heightMeasureSpec, int videoWidth, int videoHeight) {
        int width = View.getDefaultSize(Math.max(videoWidth, 0), widthMeasureSpec);
        int height = View.getDefaultSize(Math.max(videoHeight, 0), heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Shrinks one side so width / height equals videoWidth / videoHeight.
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        return new int[]{width, height};
    }
}
