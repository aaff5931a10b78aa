package app.userspace;

import android.annotation.SuppressLint;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.UserSpaceInfo;
import com.evnotra.tcmpregnant.ui.usercenter.UserSpaceActivity;

import support.res.ImageLoader;

import app.http.api.NetSubscriber;

public class UserSpaceObserver extends NetSubscriber {
    public final UserSpaceActivity activity;

    public UserSpaceObserver(UserSpaceActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onNext(Object o) {
        UserSpaceInfo spaceUserInfo = (UserSpaceInfo) o;

        // Loads the avatar into the header, with the default avatar as placeholder.
        ImageLoader.with(activity.ivAvater)
                .load(spaceUserInfo.getAvatar())
                .placeholder(R.drawable.ic_default_avatar)
                .circleCrop()
                .into(activity.ivAvater);

        activity.tvTitle.setText(spaceUserInfo.getUsername());
        super.onNext(spaceUserInfo);
    }
}
