/*
 * Looks up a static field that the owner class itself declares and checks once, at creation, that
 * it is static and can hold values of the given type. After that, each set writes the field
 * through reflection. Any failure during lookup or during a write is reported as a
 * ReflectException.
 */
package intro.reflect.field;

import intro.reflect.access.AccessUtil;
import intro.reflect.exception.ReflectException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Writes the static field of the given name and type declared by the owner class.
 */
public final class FieldAccessor<T> {
    private final Field field;

    static <T> FieldAccessor<T> of (final String name, final Class<T> type, final Class<?> owner)
    {
        if (null == owner) {
            throw new NullPointerException("The owner of the static field to access should not be null");
        }
        final Field field;
        try {
            // getDeclaredField finds only fields the owner itself declares, so a static field
            // inherited from a superclass is not found and ends in the ReflectException below.
            field = owner.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            throw new ReflectException("No field " + name + " in " + owner.getName(), e);
        }
        if (!Modifier.isStatic(field.getModifiers())) {
            throw new ReflectException("The field " + name + " is not static");
        }
        if (!field.getType().isAssignableFrom(type)) {
            throw new ReflectException("The field " + name + " can not hold " + type.getName());
        }
        return new FieldAccessor<T>(field);
    }

    private FieldAccessor (final Field field) {
        this.field = field;
    }

    public void set (final T value)
    {
        try {
            AccessUtil.setAccessible(field);
            // The target object is null because a static field belongs to the class and has no
            // instance.
            field.set(null, value);
        } catch (IllegalAccessException | RuntimeException e) {
            throw new ReflectException("Can not set the field " + field.getName(), e);
        }
    }
}
