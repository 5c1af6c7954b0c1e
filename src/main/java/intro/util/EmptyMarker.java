/*
 * Package-private empty class; ArrayUtils keeps one instance of it in a static field.
 */
package intro.util;

final class EmptyMarker {
}
