package intro.reflect.exception;

/**
 * Exception in Introspection component.
 */
public final class ReflectException extends RuntimeException {
    /**
     * Creates new exception.
     *
     * @param message the description of the exceptional situation in Introspection component
     */
    public ReflectException (String message) {
        // Extends RuntimeException, so callers of the reflection API need not declare or catch it.
        super(message);
    }

    /**
     * Creates new exception.
     *
     * @param message the description of the exceptional situation in Introspection component
     * @param cause underlying throwable
     */
    public ReflectException (String message, Throwable cause) {
        super(message, cause);
    }
}
