/*
 * Calls SharedPreferences methods through reflection so that code still runs where a method is
 * missing. The Method objects are looked up once, when the class initializes, and stay null if not
 * found. invoke turns a null method and each reflective failure into NoSuchMethodException. apply
 * catches that exception and falls back to commit.
 */
package intro.core.prefs;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

public abstract class PrefsCompat {
    /**
     * Null when SharedPreferences.Editor has no public apply().
     */
    private static final Method applyMethod = findMethod(SharedPreferences.Editor.class, "apply");
    private static final Method getStringSetMethod = findMethod(SharedPreferences.class, "getStringSet", String.class, Set.class);
    private static final Method putStringSetMethod = findMethod(SharedPreferences.Editor.class, "putStringSet", String.class, Set.class);

    /**
     * If apply can't be found or invoked, a stack trace is printed and the edits are committed
     * instead.
     */
    public static void apply (final SharedPreferences.Editor editor)
    {
        try {
            invoke(applyMethod, editor);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            // commit writes synchronously and returns a success flag, which is ignored here.
            editor.commit();
        }
    }

    private static Method findMethod (Class<?> clazz, String name, Class<?>... parameterTypes)
    {
        Method method = null;
        try {
            // getMethod finds only public methods, inherited ones included.
            method = clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException ignored) {
        }
        return method;
    }

    public static <T> T invoke (final Method method, final Object target, final Object... arguments)
            throws NoSuchMethodException
    {
        // A method that findMethod could not find arrives here as null.
        if (method == null) throw new NoSuchMethodException();

        try {
            // Unchecked cast: if T does not match the real return type, the ClassCastException is
            // thrown at the caller's assignment.
            return (T) method.invoke(target, arguments);
        } catch (IllegalAccessException e) {
            throw new NoSuchMethodException(method.getName());
        } catch (IllegalArgumentException e) {
            throw new NoSuchMethodException(method.getName());
        } catch (InvocationTargetException e) {
            // An exception thrown by the invoked method is also reported as NoSuchMethodException,
            // so a failing apply() leads apply to call commit.
            throw new NoSuchMethodException(method.getName());
        }
    }
}
