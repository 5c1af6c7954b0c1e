/*
 * Callback that InjectorHub.inject calls with the ViewFinder to use.
 */
package intro.core.scope;

public interface ViewInjector {
    void inject (final ViewFinder finder);
}
