/*
 * Error listener that prints each reported exception's stack trace and does nothing with warnings.
 */
package intro.videomaker.videoeditor.intromaker.app.slide;

import intro.videomaker.videoeditor.intromaker.app.zenutilis.callback.ErrorListener;

public class LoggingErrorHandler implements ErrorListener {
    @Override
    public void onError(Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onWarning(Exception exception) {

    }
}
