package com.evnotra.tcmpregnant.ui.more;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.login.LoginCheckPhoneActivity;

import app.share.AppPrefs;

public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment target;

  public View agreementView;

  public View privacyAgreementView;

  public View changeAccountView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvCopyright = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'tvCopyright'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onTvAgreementClicked'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvAgreementClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacyAgreement, "method 'onTvPrivacyAgreementClicked'");
    privacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvPrivacyAgreementClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_changeAccount, "method 'onTvChangeAccountClicked'");
    changeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Starts the phone login screen from the fragment's host activity with the flag true, then
        // passes the currently stored uid to AppPrefs.saveUid.
        LoginCheckPhoneActivity.start(target.hostActivity, true);
        AppPrefs.saveUid(AppPrefs.getUid());
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvCopyright = null;

    // Removes the handlers, which refer to the fragment, from the three rows.
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
    changeAccountView.setOnClickListener(null);
    changeAccountView = null;
  }
}
