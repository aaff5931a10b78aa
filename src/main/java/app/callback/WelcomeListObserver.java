package app.callback;

import com.evnotra.tcmpregnant.ui.other.WelcomeActivity;

import app.net.ApiSubscriber;
import app.support.text.helpers.StringBuilders;
import com.evnotra.tcmpregnant.entity.BlockedUserInfo;
import app.share.AppPrefs;

import io.reactivex.Completable;

import java.util.List;

public class WelcomeListObserver extends ApiSubscriber {
    public WelcomeListObserver(WelcomeActivity activity) {

    }

    @Override
    public void onNext(Object o) {
        // The response is taken to be a list of blocked user ids.
        List<BlockedUserInfo> blockedUsers = (List<BlockedUserInfo>) o;

        // The save runs inside a scheduled completable, so prefs writing stays off this callback's
        // path.
        StringBuilders.subscribe(Completable.fromAction(() -> AppPrefs.saveBlockedUsers(blockedUsers)));

        super.onNext(blockedUsers);
    }
}
