package buoy.window;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import sdk.game.buoy.api.core.model.BuoyAppInfo;

/**
 * The buoy's state per game (keyed by the game's package, the context's own when no info is given);
 * the guide dialog sets 2 when it closes.
 */
public class BuoyStateStore {
    private static final BuoyStateStore instance = new BuoyStateStore();
    /**
     * Writers lock on this map; readers must lock on it too to see a consistent state.
     */
    public final Map<String, Integer> states = new HashMap<>();

    public static BuoyStateStore getInstance() {
        return instance;
    }

    public void updateState(Context context, BuoyAppInfo info, int state) {
        // Falls back to the context's package when info or its packageName is null.
        String key = info != null && info.packageName != null ? info.packageName : context.getPackageName();
        synchronized (states) {
            states.put(key, state);
        }
    }
}
