package app.callback;

import com.evnotra.tcmpregnant.ui.other.WelcomeActivity;

import app.http.api.NetSubscriber;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Acts only on completion, because no per-item value is used here.
 */
public class WelcomeResultObserver extends NetSubscriber<Boolean> {
    public final WelcomeActivity activity;
    public final RxPermissions permissions;

    public WelcomeResultObserver(WelcomeActivity activity, RxPermissions  permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onComplete() {

        // Startup data is fetched only once storage permission is confirmed; otherwise nothing is
        // loaded here.
        if(WelcomeActivity.checkStoragePermission(activity, permissions)) {
            activity.fetchStartupData();
        }

        super.onComplete();
    }
}
