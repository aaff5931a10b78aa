package app.callback;

import com.evnotra.tcmpregnant.ui.other.WelcomeActivity;

import common.http.ApiObserver;
import app.share.AppPrefs;

import i.a.a_2;

import java.util.List;

public class WelcomeListObserver extends ApiObserver {
    public WelcomeListObserver(WelcomeActivity activity) {

    }

    @Override
    public void onNext(Object o) {
        // The response is taken to be a list of blocked user ids.
        List<Integer> rst = (List<Integer>) o;

        // The save runs inside a scheduled completable, so prefs writing stays off this callback's
        // path.
        f.a.a.a.a_2.a(a_2.a(() -> AppPrefs.saveBlockedUsers(rst)));

        super.onNext(rst);
    }
}
