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

  public View view2131296836;

  public View view2131296929;

  public View view2131296847;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvCopyright = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'tvCopyright'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onTvAgreementClicked'");
    view2131296836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvAgreementClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacyAgreement, "method 'onTvPrivacyAgreementClicked'");
    view2131296929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvPrivacyAgreementClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_changeAccount, "method 'onTvChangeAccountClicked'");
    view2131296847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Opens the phone login with its second argument set to true, then writes the current uid
        // back through saveUid. hostActivity is null until onViewCreated has run.
        LoginCheckPhoneActivity.start(target.hostActivity, true);
        AppPrefs.saveUid(AppPrefs.getUid());
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // Unbinding twice throws an exception; the click listeners are cleared so the rows drop their
    // references to this fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvCopyright = null;

    view2131296836.setOnClickListener(null);
    view2131296836 = null;
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
    view2131296847.setOnClickListener(null);
    view2131296847 = null;
  }
}
