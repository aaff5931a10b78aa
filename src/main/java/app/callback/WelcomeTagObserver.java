package app.callback;

import com.evnotra.tcmpregnant.entity.AllPostTagBean;
import com.evnotra.tcmpregnant.ui.other.WelcomeActivity;

import app.http.api.BbsApi;
import app.http.api.NetSubscriber;

/**
 * Receives the tag version, then asks the server for all post tags at that version, passing the
 * result on to PostTagObserver.
 */
public class WelcomeTagObserver extends NetSubscriber {
    public final WelcomeActivity activity;

    public WelcomeTagObserver(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        AllPostTagBean tagVersion = (AllPostTagBean) o;
        BbsApi.getApiService(activity.getApplicationContext()).getAllPostTags(tagVersion.getVersion())
                .subscribe(new PostTagObserver(this));
    }
}
