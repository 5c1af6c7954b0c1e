/*
 * Name-only reference to a static field that is checked on creation. typed turns it into a
 * TypedFieldRef that also carries the field's type.
 */
package intro.reflect.field;

import intro.util.StringUtils;

public final class FieldRef {
    private final String name;

    public static FieldRef of (String name) {
        validateName(name);
        return new FieldRef(name);
    }

    private static void validateName (final String name)
    {
        if (null == name) {
            throw new NullPointerException(
                    "The name of the static field to access should not be null"
            );
        }

        // Only "" reaches this throw: isBlank just checks for zero length, so a name such as " "
        // is accepted.
        if (StringUtils.isBlank(name)) {
            throw new IllegalArgumentException(
                    "The name of the static field to access should not be empty"
            );
        }
    }

    private
    FieldRef (final String name) {
        this.name = name;
    }

    public <T> TypedFieldRef<T>
    typed (final Class<T> type) {
        // The name was validated in of, so TypedFieldRef.of only checks the type.
        return TypedFieldRef.of(name, type);
    }
}
