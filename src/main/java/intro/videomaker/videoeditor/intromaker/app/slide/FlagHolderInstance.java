/*
 * Lazily builds the single FlagHolder object that FlagHolder.getInstance returns. The current
 * InjectorHub is cleared while the object is built and initialized, then put back.
 */
package intro.videomaker.videoeditor.intromaker.app.slide;

import intro.core.scope.InjectorHub;

public final class FlagHolderInstance extends FlagHolder {
    private static FlagHolderInstance instance;

    private FlagHolderInstance() {
    }

    private void initialize() {

    }

    public static FlagHolderInstance getSharedInstance() {
        if (instance == null) {
            // The previous hub is kept so it can be restored once construction ends.
            InjectorHub previous = InjectorHub.setCurrent(null);
            instance = new FlagHolderInstance();
            instance.initialize();
            InjectorHub.setCurrent(previous);
        }
        return instance;
    }
}
