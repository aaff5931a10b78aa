package app.callback;

import com.evnotra.tcmpregnant.entity.LocalPushConfig;
import com.evnotra.tcmpregnant.ui.other.WelcomeActivity;

import support.res.ImageLoader;

import app.net.ApiSubscriber;

public class LocalPushObserver extends ApiSubscriber {
    public final WelcomeActivity activity;

    public LocalPushObserver(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        LocalPushConfig config = (LocalPushConfig) o;
        // With no entries, nothing is scheduled for local push.
        if (!config.getAllPushEntites().isEmpty()) {
            ImageLoader.scheduleLocalPush(activity.asDelegate(), config);
        }

        super.onNext(config);
    }
}
