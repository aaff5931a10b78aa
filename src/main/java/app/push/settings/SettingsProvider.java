/*
 * Keeps one SettingsStore for the process, built on the "push_settings" preferences file the first
 * time getInstance is called.
 */
package app.push.settings;

import android.content.Context;

/** Holds the push client's one SettingsStore. */
public class SettingsProvider {
    private static SettingsProvider instance;
    private final SettingsStore store;

    private SettingsProvider(Context context) {
        // Only the application context is kept, so the singleton holds no activity; contexts
        // passed to later calls are ignored.
        store = new SettingsStore(context.getApplicationContext().getSharedPreferences("push_settings", Context.MODE_PRIVATE));
    }

    public static synchronized SettingsProvider getInstance(Context context) {
        if (instance == null) instance = new SettingsProvider(context);
        return instance;
    }

    public SettingsStore getStore() {
        return store;
    }
}
