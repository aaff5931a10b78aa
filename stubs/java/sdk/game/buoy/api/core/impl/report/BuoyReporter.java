// Stand-in for the Huawei game buoy's event reporter (HMS game SDK, not served): nothing is sent; the
// reported apps are kept in `reported`.
package sdk.game.buoy.api.core.impl.report;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import sdk.game.buoy.api.core.model.BuoyAppInfo;

public class BuoyReporter {
    private static final BuoyReporter instance = new BuoyReporter();
    public final List<BuoyAppInfo> reported = new ArrayList<>();

    public static BuoyReporter getInstance() {
        return instance;
    }

    public void report(Context context, BuoyAppInfo info) {
        reported.add(info);
    }
}
