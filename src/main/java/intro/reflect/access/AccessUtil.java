package intro.reflect.access;

import java.lang.reflect.AccessibleObject;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Contains static utility methods for working with
 * {@link java.lang.reflect.AccessibleObject}s.
 */
public final class AccessUtil {
    /**
     * Changes the accessibility of the given accessible object
     * quietly and privileged.
     *
     * Tries to change the accessibility privileged and ignores
     * any runtime failure.
     *
     * @param target the target for changing accessibility
     * @param accessible not-<code>false</code> to make object accessible
     */
    public static void setAccessibleQuietly (final AccessibleObject target,
                                      final boolean accessible)
    {
        try {
            // Any RuntimeException, SecurityException included, is swallowed, so the target may
            // keep its previous accessibility.
            setAccessiblePrivileged(target, accessible);
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Shortcut method to set the accessible flag to <code>true</code>
     * the given target.
     *
     * @param target the target to set as accessible
     */
    public static void setAccessible (final AccessibleObject target) {
        // Unlike setAccessibleQuietly, a refusal propagates as SecurityException.
        setAccessiblePrivileged(target, true);
    }

    /**
     * Performs a <code>setAccessible</code> call in a
     * <code>doPrivileged</code> block.
     *
     * @param target the target to set the accessibility of
     * @param accessible not-<code>false</code> for making accessible the object
     * @throws SecurityException if the operation is forbidden
     */
    public static void setAccessiblePrivileged (final AccessibleObject target,
                                         final boolean accessible)
    {
        // Inside doPrivileged the permission check stops at this code's protection domain instead
        // of requiring every caller on the stack to hold the permission.
        AccessController.doPrivileged(new PrivilegedSetter(target, accessible));
    }

    /**
     * Holds target and flag so run can apply them inside the privileged block.
     */
    private static class PrivilegedSetter implements PrivilegedAction<Void>
    {
        private final boolean accessible;
        private final AccessibleObject target;

        PrivilegedSetter (final AccessibleObject target, boolean accessible)
        {
            this.target = target;
            this.accessible = accessible;
        }

        public Void doSetAccessible ()
        {
            target.setAccessible(accessible);
            return null;
        }

        /**
         * Called by AccessController.doPrivileged; the work itself is in doSetAccessible.
         */
        @Override
        @SuppressWarnings("NullableProblems")
        public Void run () {
            return doSetAccessible();
        }
    }
}
