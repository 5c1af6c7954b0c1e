package intro.reflect.api;

import intro.reflect.field.FieldRef;

/**
 * Entry point for the API.
 *
 */
public final class Reflect {
    /**
     * Creates new reference to the static field with given name.
     *
     * @param name a name of the field to select
     * @return the instance of {@link FieldRef} that points to the field with the given name
     * @throws NullPointerException if the name of the field is <code>null</code>
     * @throws IllegalArgumentException if the name of the field is empty
     */
    public static FieldRef field (final String name) {
        // Validation is in FieldRef.of; null and zero-length names are rejected there.
        return FieldRef.of(name);
    }
}
