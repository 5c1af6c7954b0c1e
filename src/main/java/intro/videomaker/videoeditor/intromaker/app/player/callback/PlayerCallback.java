/*
 * Owner-side player events: start with duration, completion, error and release.
 */
package intro.videomaker.videoeditor.intromaker.app.player.callback;

public interface PlayerCallback {
    void onStarted(int duration);

    void onCompletion();

    void onError(int what);

    void onReleased();
}
