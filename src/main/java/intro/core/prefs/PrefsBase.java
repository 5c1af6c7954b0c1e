/*
 * Base for preference holders: subclasses call the factory methods to get typed entries, all bound
 * to the one SharedPreferences given to the constructor.
 */
package intro.core.prefs;

import android.content.SharedPreferences;

public abstract class PrefsBase {
    private final SharedPreferences preferences;

    public
    PrefsBase (final SharedPreferences preferences) {
        this.preferences = preferences;
    }

    protected BooleanPref
    booleanPref (final String key, boolean defaultValue) {
        return new BooleanPref(preferences, key, defaultValue);
    }

    protected LongPref longPref (final String key, long defaultValue) {
        return new LongPref(preferences, key, defaultValue);
    }
}
