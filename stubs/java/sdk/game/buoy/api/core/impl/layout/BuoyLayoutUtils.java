// Stand-in for the Huawei game buoy's layout helper (HMS game SDK, not served): dip to pixels.
package sdk.game.buoy.api.core.impl.layout;

import android.content.Context;

public class BuoyLayoutUtils {
    public static int dipToPx(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
