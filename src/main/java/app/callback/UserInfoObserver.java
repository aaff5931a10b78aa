package app.callback;

import com.evnotra.tcmpregnant.entity.UserInfo;
import com.evnotra.tcmpregnant.ui.other.WelcomeActivity;

import app.net.ApiSubscriber;
import app.share.AppPrefs;
import app.leancloud.chat.ChatHelper;

public class UserInfoObserver extends ApiSubscriber {
    public UserInfoObserver(WelcomeActivity activity) {

    }

    @Override
    public void onNext(Object o) {
        UserInfo userInfo = (UserInfo) o;
        // Passes the value on first, then saves the user and logs in to chat with the saved state.
        super.onNext(userInfo);

        AppPrefs.saveUserInfo(userInfo);
        ChatHelper.loginObservable().subscribe(new ApiSubscriber());
    }
}
