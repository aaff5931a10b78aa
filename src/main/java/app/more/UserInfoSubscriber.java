/*
 * On a successful user-info response, saves the user to AppPrefs, stores it on MoreFragment, and
 * renders the avatar and name into the fragment's views before handing it to the parent
 * subscriber. The fragment's views must exist when the response arrives.
 */
package app.more;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.UserInfo;
import com.evnotra.tcmpregnant.ui.more.MoreFragment;

import support.res.ImageLoader;

import app.http.api.NetSubscriber;
import app.share.AppPrefs;

/**
 * 用户信息
 */
public class UserInfoSubscriber extends NetSubscriber {
    public final MoreFragment fragment;

    public UserInfoSubscriber(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        //个人信息
        UserInfo userInfo = (UserInfo) o;
        AppPrefs.saveUserInfo(userInfo);
        fragment.userInfo = userInfo;
        //渲染
        ImageLoader.with(fragment.ivHead)
                .load(userInfo.getAvatar())
                .placeholder(R.drawable.icon)
                .into(fragment.ivHead);
        fragment.tvUserName.setText(userInfo.getUsername());
        // Renamed users get an approval icon at the end of the name, and 0 clears any icon left
        // from an earlier response.
        int iconId = userInfo.isRename() ? R.drawable.ic_capable_approve : 0;
        fragment.tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconId, 0);

        super.onNext(userInfo);
    }
}
