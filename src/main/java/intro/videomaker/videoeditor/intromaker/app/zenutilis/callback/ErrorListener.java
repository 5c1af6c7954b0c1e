package intro.videomaker.videoeditor.intromaker.app.zenutilis.callback;

/**
 * Error listener interface.
 *
 *
 */
public interface ErrorListener {
    /**
     * Reports an error.
     * @param e Exception that was thrown.
     */
    public void onError(Exception e);

    /**
     * Reports a warning.
     * @param e Exception that was thrown.
     */
    public void onWarning(Exception e);
}
