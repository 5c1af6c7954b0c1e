/*
 * Reads and writes one boolean preference under a fixed key, falling back to a default chosen when
 * the entry is created.
 */
package intro.core.prefs;

import android.content.SharedPreferences;

public final class BooleanPref extends PrefsEntry {
    private final boolean defaultValue;

    /**
     * Package-private; in this code PrefsBase.booleanPref is what creates instances.
     */
    BooleanPref (final SharedPreferences preferences, final String key, boolean defaultValue)
    {
        super(preferences, key);
        this.defaultValue = defaultValue;
    }

    public boolean get () {
        return get(defaultValue);
    }

    public boolean
    get (boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void set (boolean value)
    {
        // The write goes through PrefsCompat.apply, which commits instead if apply cannot be
        // invoked.
        applyEditor(edit().putBoolean(key, value));
    }
}
