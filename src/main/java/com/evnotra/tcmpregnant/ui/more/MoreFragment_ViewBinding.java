/*
 * Binds MoreFragment's header, tab and pager views by id and attaches click handlers to the
 * settings icon, avatar and user name; unbind reverses this. findRequiredView fails with the given
 * description when the layout lacks an id. The three clickable views are kept so unbind can detach
 * their listeners. The handlers read the fragment's fields at tap time, not at bind time.
 */
package com.evnotra.tcmpregnant.ui.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnotra.lib.utilandview.view.xtablayout.XTabLayout;
import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity;
import com.google.android.material.appbar.AppBarLayout;

import app.share.ImagePicker;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind hits the guard and throws.
   */
  public MoreFragment target;

  public View settingView;

  public View headView;

  public View userNameView;

  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onIvSettingClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    settingView = view;
    // Debouncing drops rapid repeat taps; the settings screen is started from the fragment's host
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        SettingFragment.start(target.hostActivity);
      }
    });
    target.ctlHeader = Utils.findRequiredViewAsType(source, R.id.ctl_header, "field 'ctlHeader'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onIvHeadClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MoreFragment fragment = target;
        // The picker is created lazily on the first tap and reused afterwards. It crops to a
        // circle, offers the camera, and hands the chosen images to uploadAvatar.
        if (fragment.imagePicker == null) {
          // The cast requires the host to be a SimpleBaseActivity, because the picker is built
          // from one.
          SimpleBaseActivity activity = (SimpleBaseActivity) fragment.hostActivity;
          ImagePicker picker = new ImagePicker(activity);
          picker.crop = true;
          picker.circle = true;
          picker.setShowCamera(true);
          picker.callback = images -> fragment.uploadAvatar(images);
          fragment.imagePicker = picker;
        }
        fragment.imagePicker.open();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_userName, "field 'tvUserName' and method 'onTvUserNameClicked'");
    target.tvUserName = Utils.castView(view, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MoreFragment fragment = target;
        // userInfo is first filled in onViewCreated from the cached user info, then from the
        // server's answer. Renaming opens only when the account still allows it.
        if (fragment.userInfo.isRename()) {
          // Passes the current name, trimmed, with request code 1024, which
          // MoreFragment.onActivityResult matches to show the new name.
          UpdateUserNameFragment.start(fragment.hostActivity, fragment.tvUserName.getText().toString().trim(), 1024);
        }
      }
    });
    target.ablHead = Utils.findRequiredViewAsType(source, R.id.abl_head, "field 'ablHead'", AppBarLayout.class);
    target.tlMore = Utils.findRequiredViewAsType(source, R.id.tl_more, "field 'tlMore'", XTabLayout.class);
    target.vpMore = Utils.findRequiredViewAsType(source, R.id.vp_more, "field 'vpMore'", ViewPager.class);
    target.flTablayout = Utils.findRequiredView(source, R.id.fl_tablayout, "field 'flTablayout'");
  }

  @Override
  public void unbind() {
    MoreFragment target = this.target;
    // Guards against a second unbind, since the fields below were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSetting = null;
    target.ctlHeader = null;
    target.ivHead = null;
    target.tvUserName = null;
    target.ablHead = null;
    target.tlMore = null;
    target.vpMore = null;
    target.flTablayout = null;

    // Detaches the click listeners so the views no longer hold the handlers, which refer to the
    // fragment.
    settingView.setOnClickListener(null);
    settingView = null;
    headView.setOnClickListener(null);
    headView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
  }
}
