package com.evnotra.tcmpregnant.ui.more;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.evnotra.lib.utilandview.view.xtablayout.XTabLayout;
import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.entity.UserInfo;
import com.evnotra.tcmpregnant.ui.other.MainActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonElement;

import support.res.ImageLoader;
import shared.view.NotificationSettingsListener;

import ui.util.ActivityUtil;
import ui.util.DateUtils;
import ui.util.DensityUtil;
import app.ui.base.BaseFragment;
import app.leancloud.chat.ChatHelper;
import app.more.MorePagerAdapter;
import app.more.MorePageChangeListener;
import app.more.UserInfoSubscriber;
import app.share.ImagePicker;
import app.share.AppPrefs;
import app.share.AvatarLoader;
import app.http.api.BbsApi;
import app.dialog.ActionSheetDialog;

import io.reactivex.Observable;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * Root "more" screen: a collapsing header with avatar and user name above a tab strip whose
 * ViewPager pages are built by MorePagerAdapter. Each tab has a custom view that may hold a
 * tv_badge red dot.
 */
public class MoreFragment extends BaseFragment {

    public ImageView ivSetting;
    public ConstraintLayout ctlHeader;
    public ImageView ivHead;
    public TextView tvUserName;
    public AppBarLayout ablHead;
    public XTabLayout tlMore;
    public ViewPager vpMore;
    public View flTablayout;

    public MorePagerAdapter pagerAdapter;
    public ImagePicker imagePicker;
    public int selectedTab = 0;
    public UserInfo userInfo;
    public FragmentActivity hostActivity;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_more_root;
    }

    /* 修改用户名获取后刷新用户名 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1024 && data != null) {
            tvUserName.setClickable(false);
            tvUserName.setText(data.getStringExtra("username"));
            tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The current page is forwarded the opposite of hidden, because a hidden parent does not
        // change the visibility hint of its ViewPager children.
        int currentItem = vpMore.getCurrentItem();
        Fragment fragment = pagerAdapter.fragmentCache.get(currentItem);
        if (fragment != null) {
            fragment.setUserVisibleHint(!hidden);
        }
        if (hidden) {//隐藏时清空当前 tab 的红点
            setTabBadgeVisible(selectedTab, false);
            // The cast assumes the host is always MainActivity; any other host throws
            // ClassCastException here.
            MainActivity activity = (MainActivity) hostActivity;
            // The returned value is discarded; MainActivity recomputes its own red point in
            // refreshRedPoint.
            hasTabBadge(tlMore);
            activity.refreshRedPoint();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hostActivity = getActivity();

        // 使 header 向上顶
        int statusBarHeight = DensityUtil.getStatusBarHeight();
        // The status bar height is added to the top padding and the settings icon margin, so the
        // header content starts below the status bar instead of under it.
        ctlHeader.setPadding(DensityUtil.dp2px(20), DensityUtil.dp2px(42) + statusBarHeight, 0, DensityUtil.dp2px(10));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivSetting.getLayoutParams();
        layoutParams.setMargins(0, DensityUtil.dp2px(2) + statusBarHeight, DensityUtil.dp2px(10), 0);
        ivSetting.setLayoutParams(layoutParams);

        ablHead.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            int scrollHeight = appBarLayout.getTotalScrollRange();
            // The tab strip's top padding grows linearly from 0 to the status bar height as the
            // app bar collapses. For example, with a 300 px scroll range, a -150 offset and a 72
            // px status bar, the padding is 36. The 1f factor forces float division. A zero scroll
            // range would divide by zero, giving NaN or Infinity before the int cast.
            int padding = (int) (Math.abs(verticalOffset) * statusBarHeight / (scrollHeight * 1f));
            flTablayout.setPadding(0, padding, 0, 0);
        });

        pagerAdapter = new MorePagerAdapter(getChildFragmentManager(), this);
        vpMore.setAdapter(pagerAdapter);

        // Tab and pager listeners are wired both ways before setupWithViewPager, and
        // MorePageChangeListener is added last, so it runs after the tab strip has synced.
        XTabLayout.ViewPagerOnTabSelectedListener tabAdapter = new XTabLayout.ViewPagerOnTabSelectedListener(vpMore);
        vpMore.addOnPageChangeListener(new XTabLayout.TabLayoutOnPageChangeListener(tlMore));
        tlMore.addOnTabSelectedListener(tabAdapter);
        tlMore.setupWithViewPager(vpMore);
        for (int i = 0; i < tlMore.getTabCount(); i++) tlMore.getTabAt(i).setCustomView(R.layout.item_more_tab);
        vpMore.addOnPageChangeListener(new MorePageChangeListener(this));

        // 加载头像和用户名
        AvatarLoader.getInstance().imageViewRefs.add(new SoftReference<>(ivHead));
        UserInfo cachedUserInfo = AppPrefs.getCurrentUserInfo();
        // The cached user info is passed to b(...), apparently as a fallback or first emission;
        // the subscriber fills userInfo, which the user-name click reads.
        BbsApi.getUserInfo(hostActivity).startWith(Observable.just(cachedUserInfo)).subscribe(new UserInfoSubscriber(this));

        JsonElement unreadCounts = TcmApplication.cache.getUnreadCounts();
        if (unreadCounts != null) {
            // Both keys must exist in the cached unread JSON. A missing key makes get() return
            // null and throws a NullPointerException here.
            int threadCount = unreadCounts.getAsJsonObject().get("thread_count").getAsInt();
            int replyCount = unreadCounts.getAsJsonObject().get("reply_count").getAsInt();
            setTabBadgeVisible(0, threadCount > 0);
            setTabBadgeVisible(1, replyCount > 0);
        }
        setTabBadgeVisible(2, ChatHelper.initialized);
        MainActivity activity = (MainActivity) getActivity();
        // getRedPointState returns a tab index, or a negative value meaning no notification dot. A
        // detached fragment falls back to tab 0.
        int notificationTabIndex = activity != null ? activity.getRedPointState() : 0;
        //更新通知红点
        if (notificationTabIndex >= 0) {
            setTabBadgeVisible(notificationTabIndex, true);
        }

        //通知未开启时提示弹窗，7天内不再提示
        if (!ActivityUtil.isNotificationEnabled(hostActivity)) {
            // The stored time is in seconds, and 604800 seconds is 7 days. The value is written
            // with putLongPref and read back with getLong.
            long timeStamp = AppPrefs.getConfigPrefs().getLong("ShowRequireEnableNotificationDialogTime", 0);
            boolean longged = (DateUtils.getNowSeconds() - timeStamp) > 604800;
            if (longged) {
                AppPrefs.putLongPref(AppPrefs.getConfigPrefs(), "ShowRequireEnableNotificationDialogTime", DateUtils.getNowSeconds());
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog();
                actionSheetDialog.setMessage(Html.fromHtml(hostActivity.getString(R.string.dialog_message_notification)));
                actionSheetDialog.negativeText = "等等再去";
                actionSheetDialog.negativeColor = Color.parseColor("#666666");
                actionSheetDialog.positiveText = "去设置";
                actionSheetDialog.optionListener = new NotificationSettingsListener(hostActivity);
                ImageLoader.showDialog(hostActivity.getSupportFragmentManager(), actionSheetDialog, "NotificationDialog");
            }
        }
    }

    /**
     * Only the first picked image is uploaded; an empty list or an empty path uploads nothing.
     */
    public void showAvatar(List images) {
        List<String> list = ImagePicker.getPaths(images);
        String imgPath = "";
        if (!list.isEmpty()) {
            imgPath = list.get(0);
        }
        if (!TextUtils.isEmpty(imgPath)) {
            AvatarLoader.INSTANCE.uploadAvatar(hostActivity, imgPath, true);
        }
    }

    /**
     * An index with no tab, or a tab without a custom view, is ignored silently.
     */
    public void setTabBadgeVisible(int index, boolean visible) {
        XTabLayout.Tab tab = tlMore.getTabAt(index);
        View customView = tab != null ? tab.customView : null;
        if (customView != null) {
            View tvBadge = customView.findViewById(R.id.tv_badge);
            tvBadge.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @SuppressWarnings("SameParameterValue")
    public boolean hasTabBadge(XTabLayout tabLayout) {
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            XTabLayout.Tab tab = tabLayout.getTabAt(i);
            View customView = tab != null ? tab.customView : null;
            if (customView != null) {
                View tvBadge = customView.findViewById(R.id.tv_badge);
                if (tvBadge.getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
        }
        return false;
    }
}
