package intro.core.scope;

import java.util.LinkedList;
import java.util.List;

/**
 * Collects ViewInjectors registered while a hub is current, then runs them against one ViewFinder
 * in registration order. setCurrent has to come before register, because register drops injectors
 * when no hub is current.
 */
public class InjectorHub {
    private final List<ViewInjector> injectors = new LinkedList<>();
    private static InjectorHub current = null;

    public static InjectorHub
    setCurrent (final InjectorHub hub) {
        InjectorHub previous = current;
        // Returns the previous hub so that callers can restore it after registering.
        current = hub;
        return previous;
    }

    public static void register (final ViewInjector injector)
    {
        if (null != current) {
            current.injectors.add(injector);
        }
    }

    public void inject (final ViewFinder finder)
    {
        for (ViewInjector injector: injectors) {
            injector.inject(finder);
        }
    }
}
