/*
 * Reads and writes one long preference under a fixed key, and can read a value that was stored as
 * a decimal string.
 */
package intro.core.prefs;

import android.content.SharedPreferences;

public final class LongPref extends PrefsEntry {
    private final long defaultValue;

    LongPref (final SharedPreferences preferences, final String key, long defaultValue)
    {
        super(preferences, key);
        this.defaultValue = defaultValue;
    }

    public long
    get () {
        return get(defaultValue);
    }

    public long
    get (long defaultValue) {
        long value;
        try {
            value = preferences.getLong(key, defaultValue);
        } catch (Exception e) {
            // the value may have been stored as a string
            try {
                // The default becomes its decimal text, so 5 is passed as "5", and a missing key
                // still parses back to 5.
                value = Long.parseLong(preferences.getString(key, defaultValue + ""));
            } catch (Exception ignored) {
                // If the string fallback also fails, the exception from getLong is rethrown, not
                // the parse error.
                throw e;
            }
        }
        return value;
    }

    public void set (long value)
    {
        applyEditor(edit().putLong(key, value));
    }
}
