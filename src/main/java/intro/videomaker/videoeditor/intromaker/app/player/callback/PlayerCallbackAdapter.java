/*
 * Implements every player event as a no-op, so owners can override only the events they need.
 */
package intro.videomaker.videoeditor.intromaker.app.player.callback;

public class PlayerCallbackAdapter implements PlayerCallback {
    @Override
    public void onStarted(int duration) {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onError(int what) {

    }

    @Override
    public void onReleased() {

    }
}
