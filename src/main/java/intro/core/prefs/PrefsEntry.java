/*
 * Shared state for typed preference entries: the store and the key, plus helpers that open an
 * editor and hand it to PrefsCompat to apply.
 */
package intro.core.prefs;

import android.content.SharedPreferences;

public abstract class PrefsEntry {
    protected final SharedPreferences preferences;
    protected final String key;

    public PrefsEntry (final SharedPreferences preferences, final String key)
    {
        this.preferences = preferences;
        this.key = key;
    }

    protected SharedPreferences.Editor edit ()
    {
        return preferences.edit();
    }

    protected final void applyEditor (final SharedPreferences.Editor editor)
    {
        PrefsCompat.apply(editor);
    }
}
