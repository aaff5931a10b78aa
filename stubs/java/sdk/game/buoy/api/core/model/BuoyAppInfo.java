// Stand-in for the Huawei game buoy's app description sdk.game.buoy.api.core.model.BuoyAppInfo (HMS game
// SDK, not served): which game the buoy belongs to.
package sdk.game.buoy.api.core.model;

public class BuoyAppInfo {
    public String appId;
    public String packageName;
}
