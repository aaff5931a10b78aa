// Stand-in for the Huawei game buoy's settings store (HMS game SDK, not served): SharedPreferences "buoy".
package sdk.game.buoy.api.core.impl.storage;

import android.content.Context;

public class BuoyStorage {
    public static final BuoyStorage instance = new BuoyStorage();

    public void saveString(Context context, String key, String value) {
        context.getSharedPreferences("buoy", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
