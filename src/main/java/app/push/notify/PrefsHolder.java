package app.push.notify;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnotra.tcmpregnant.common.TcmApplication;

/** The push client's own preferences (e.g. the id of the notification shown last). */
public class PrefsHolder {
    private static PrefsHolder instance;
    /**
     * Reads TcmApplication.instance at first use, so getInstance must not run before the
     * application's onCreate has set it.
     */
    private final SharedPreferences prefs = TcmApplication.instance.getSharedPreferences("push_notify", Context.MODE_PRIVATE);

    public static synchronized PrefsHolder getInstance() {
        if (instance == null) instance = new PrefsHolder();
        return instance;
    }

    /**
     * apply writes to disk in the background; a read right after already sees the new value.
     */
    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
