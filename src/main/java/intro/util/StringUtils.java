package intro.util;

public final class StringUtils {
    public static boolean isEmpty (final String string)
    {
        // Only null or zero length; whitespace such as " " is not empty.
        return null == string || 0 == string.length();
    }

    /**
     * @deprecated use {@link #isEmpty(String)} instead
     */
    @Deprecated
    public static boolean isBlank (final String string)
    {
        // Same result as isEmpty, so whitespace-only strings are not blank.
        return isEmpty(string);
    }

    /**
     * Screens the given string by single quotes.
     *
     * @param value the string to quote
     *
     * @return the quoted string or <code>null</code> if input value
     *          is also <code>null</code>
     */
    public static String quote (String value)
    {
        // Null stays null rather than becoming "'null'".
        return null == value ? null : concat("'", value, "'");
    }

    /**
     * Concatenates string representations of the provided <code>parts</code>
     * and returns the result.
     *
     * @param parts the parts to make string up
     * @return a string representation of all passed <code>parts</code>,
     *   or <code>null</code> if <code>parts</code> is <code>null</code> or empty
     */
    public static String concat (final Object ... parts)
    {
        String join = null;
        // Null or zero parts give null, not "".
        if (ArrayUtils.isEmpty(parts)) {
            join = null;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (Object part : parts) {
                // A null part is appended as "null", e.g. concat("a", null) gives "anull".
                stringBuilder.append(part);
            }
            join = stringBuilder.toString();
        }
        return join;
    }
}
