/*
 * Array helpers; isEmpty treats null and zero-length arrays the same, which StringUtils.concat
 * uses to return null.
 */
package intro.util;

public class ArrayUtils {
    private static final EmptyMarker emptyMarker = new EmptyMarker();

    public static <T> boolean isEmpty (T[] array) {
        return array == null || !hasElements(array);
    }

    private static <T> boolean hasElements (T[] array)
    {
        return array.length > 0;
    }

}
