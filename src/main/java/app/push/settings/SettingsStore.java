package app.push.settings;

import android.content.SharedPreferences;

/** Key/value settings of the push client (e.g. "DPL", the default push style). */
public class SettingsStore {
    private final SharedPreferences prefs;

    public SettingsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Null when the key was never stored; a non-string value under the key throws
     * ClassCastException.
     */
    public String getValue(String key) {
        return prefs.getString(key, null);
    }
}
