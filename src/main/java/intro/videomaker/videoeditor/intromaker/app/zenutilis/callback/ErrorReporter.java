package intro.videomaker.videoeditor.intromaker.app.zenutilis.callback;

/**
 * Error reporter.  Forwards errors and warnings to the registered listener.
 *
 *
 */
public class ErrorReporter {
    //The error listener.
    private static ErrorListener listener;

    /**
     * Set the listener.
     * @param l Error listener.
     */
    public static void setListener(ErrorListener l) {
        // One static listener is shared by the whole process, and each call replaces the previous
        // one. The report methods call it directly, so set it before any report.
        listener = l;
    }

    /**
     * Report an error.
     * @param e Exception that was thrown.
     */
    public static void reportError(Exception e) {
        listener.onError(e);
    }

    /**
     * Report a warning.
     * @param e Exception that was thrown.
     */
    public static void reportWarning(Exception e) {
        listener.onWarning(e);
    }
}
