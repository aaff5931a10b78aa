package app.callback;

import com.evnotra.tcmpregnant.ui.other.WelcomeActivity;

import app.http.api.NetSubscriber;
import f.n.a.d_2;

/**
 * Acts only on completion, because no per-item value is used here.
 */
public class WelcomeResultObserver extends NetSubscriber<Boolean> {
    public final WelcomeActivity activity;
    public final d_2 dialog;

    public WelcomeResultObserver(WelcomeActivity activity, d_2  dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onComplete() {

        // Startup data is fetched only once storage permission is confirmed; otherwise nothing is
        // loaded here.
        if(WelcomeActivity.checkStoragePermission(activity, dialog)) {
            activity.fetchStartupData();
        }

        super.onComplete();
    }
}
