/*
 * Shows one user's space: a tab layout tied to a view pager of pages for that user, profile info
 * loaded from the API, and a toolbar menu to block or unblock the user. start() passes the user id
 * as an intent extra. onCreate reads it, builds the pager adapter and sends the user-info request,
 * whose result goes to a UserSpaceObserver given this activity. The block menu is hidden when the
 * viewed user is the logged-in user, and users who are not logged in are sent to the login screen.
 */
package com.evnotra.tcmpregnant.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evnotra.lib.utilandview.view.xtablayout.XTabLayout;
import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.login.LoginCheckPhoneActivity;

import support.res.ImageLoader;

import ui.util.ToastUtils;
import app.ui.base.BaseToolbarActivity;
import app.userspace.UserSpaceObserver;
import app.userspace.UserPagerAdapter;
import app.share.AppPrefs;
import app.http.api.BbsApi;

public class UserSpaceActivity extends BaseToolbarActivity {
    private static final String      KEY_UID  = "uid";
    public               int         uid;

    public ImageView ivAvater;
    public TextView tvTitle;
    public XTabLayout tlUserSpace;
    public ViewPager vpUserSpace;

    public static void start(Context context, int uid) {
        Intent intent = new Intent(context, UserSpaceActivity.class);
        intent.putExtra(KEY_UID, uid);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_space_activity;
    }

    @Override
    public int getToolbarLayoutResId() {
        return R.layout.user_space_toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives uid 0, which is still passed to the adapter and to the user-info
        // request.
        uid = getIntent().getIntExtra(KEY_UID, 0);
        UserPagerAdapter adapter = new UserPagerAdapter(getSupportFragmentManager(), uid);
        vpUserSpace.setAdapter(adapter);
        // The listeners link both ways, so swiping the pager moves the selected tab and tapping a
        // tab changes the page.
        vpUserSpace.addOnPageChangeListener(new XTabLayout.TabLayoutOnPageChangeListener(tlUserSpace));
        tlUserSpace.addOnTabSelectedListener(new XTabLayout.ViewPagerOnTabSelectedListener(vpUserSpace));
        tlUserSpace.setupWithViewPager(vpUserSpace);
        BbsApi.getApiService(this).getUserInfo(uid).subscribe(new UserSpaceObserver(this));
        View blockUserView = toolbarHelper.findChildView(R.id.iv_more);

        // Hides the block menu when the viewed space belongs to the logged-in user.
        blockUserView.setVisibility(uid == AppPrefs.getUid() ? View.GONE : View.VISIBLE);

        blockUserView.setOnClickListener(view -> {
            // An empty access token counts as logged out: the user sees a toast and the login
            // screen opens.
            if (AppPrefs.getAccessToken().isEmpty()) {
                ToastUtils.showToast(R.string.need_login);
                LoginCheckPhoneActivity.start(UserSpaceActivity.this, true);
            } else {
                // The saved blocked state decides whether the dialog offers to block or to
                // unblock.
                boolean isBlocked = AppPrefs.isUserBlocked(uid);
                ImageLoader.showBlockActionDialog(getSupportFragmentManager(), isBlocked, (dialog, v, item) -> {
                    dialog.dismiss();
                    // Items are matched by label: "取消拉黑" unblocks at once, and "拉黑该用户" opens the
                    // block dialog with the name shown in tvTitle and the uid.
                    switch (item.label) {
                        case "取消拉黑":
                            ImageLoader.unblockUser(v.getContext(), uid, null);
                            break;
                        case "拉黑该用户":
                            ImageLoader.showBlockUserDialog(getSupportFragmentManager(), tvTitle.getText().toString(), uid, null);
                            break;
                    }
                });
            }
        });
    }

}
