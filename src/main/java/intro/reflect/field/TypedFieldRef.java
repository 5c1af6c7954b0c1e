/*
 * Pairs a field name with a non-null type and passes both, together with an owner class, to
 * FieldAccessor.of.
 */
package intro.reflect.field;

public class TypedFieldRef<T> {
    private final String name;
    private final Class<T> type;

    static <T> TypedFieldRef<T>
    of (final String name, final Class<T> type) {
        if (null == type) {
            throw new NullPointerException(
                    "The type of the static field to access should not be null"
            );
        }
        return new TypedFieldRef<T>(name, type);
    }

    /**
     * Package-private and does not check type; only of rejects a null type.
     */
    TypedFieldRef (final String name, final Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public FieldAccessor<T>
    accessor (final Class<?> owner) {
        // The owner is not checked here.
        return FieldAccessor.of(name, type, owner);
    }
}
