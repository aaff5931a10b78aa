/*
 * Wires LoginCheckPhoneActivity to its layout. The constructor looks up every required view by id
 * in source and writes typed references into the activity's public fields. Clickable views also
 * get debounced listeners that forward to the matching handlers. Click-only views have no activity
 * field and are kept here so unbind can detach them. unbind nulls the activity fields, removes
 * every listener and then releases the parent binding, and it may run only once.
 */
package com.evnotra.tcmpregnant.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Finds the views of LoginCheckPhoneActivity and routes their clicks to its handlers. unbind() undoes
 * all of it.
 */
public class LoginCheckPhoneActivity_ViewBinding extends SimpleBaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind clears it first, so a second unbind throws.
   */
  public LoginCheckPhoneActivity target;

  public View nextView;

  public View loginIssueView;

  public View crazyView;

  public View wechatView;

  public View backView;

  public View agreementView;

  public View privacyView;

  /**
   * Each lookup throws if its id is missing or has the wrong type, and the quoted description
   * names the field or method in that error.
   */
  public LoginCheckPhoneActivity_ViewBinding(final LoginCheckPhoneActivity target, View source) {
    super(target, source);
    this.target = target;

    // loginTableView is only found and cast, with no click handler.
    target.loginTableView = Utils.findRequiredViewAsType(source, R.id.ltv_1, "field 'loginTableView'", LoginTableView.class);
    View nextView;
    target.btnNext = Utils.castView(nextView = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onBtnNextClicked'"), R.id.btn_next, "field 'btnNext'", Button.class);
    this.nextView = nextView;
    // DebouncingOnClickListener collapses rapid repeated clicks into one doClick call, so a double
    // tap does not send the phone check twice.
    nextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBtnNextClicked();
      }
    });
    View loginIssueView;
    target.tvLoginIssue = Utils.castView(loginIssueView = Utils.findRequiredView(source, R.id.tv_login_issue, "field 'tvLoginIssue' and method 'onTvLoginIssueClicked'"), R.id.tv_login_issue, "field 'tvLoginIssue'", TextView.class);
    this.loginIssueView = loginIssueView;
    loginIssueView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The view is passed on so the handler can use its context to open the chat app.
        target.onTvLoginIssueClicked(v);
      }
    });
    View crazyView;
    target.ctvLoginCrazy = Utils.castView(crazyView = Utils.findRequiredView(source, R.id.ctv_login_crazy, "field 'ctvLoginCrazy' and method 'onBtnLoginCrazyClicked'"), R.id.ctv_login_crazy, "field 'ctvLoginCrazy'", CheckedTextView.class);
    this.crazyView = crazyView;
    crazyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBtnLoginCrazyClicked();
      }
    });
    View wechatView;
    target.ctvLoginWechat = Utils.castView(wechatView = Utils.findRequiredView(source, R.id.ctv_login_wechat, "field 'ctvLoginWechat' and method 'onBtnLoginWechatClicked'"), R.id.ctv_login_wechat, "field 'ctvLoginWechat'", CheckedTextView.class);
    this.wechatView = wechatView;
    wechatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBtnLoginWechatClicked();
      }
    });
    // ctvLoginWeibo and tvLoginTip get no listener; onCreate only sets the checked state of the
    // former.
    target.ctvLoginWeibo = Utils.findRequiredViewAsType(source, R.id.ctv_login_weibo, "field 'ctvLoginWeibo'", CheckedTextView.class);
    View backView;
    target.ibBack = Utils.castView(backView = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onIbBackClicked'"), R.id.ib_back, "field 'ibBack'", ImageButton.class);
    this.backView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onIbBackClicked();
      }
    });
    target.tvLoginTip = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'tvLoginTip'", TextView.class);
    View agreementView;
    // The two agreement views are click-only and have no field on the activity.
    agreementView = Utils.findRequiredView(source, R.id.login_agreement, "method 'onLoginAgreementClicked'");
    this.agreementView = agreementView;
    agreementView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onLoginAgreementClicked();
      }
    });
    View privacyView;
    privacyView = Utils.findRequiredView(source, R.id.login_privacy_agreement, "method 'onLoginPrivacyAgreementClicked'");
    this.privacyView = privacyView;
    privacyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onLoginPrivacyAgreementClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginCheckPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTableView = null;
    target.btnNext = null;
    target.tvLoginIssue = null;
    target.ctvLoginCrazy = null;
    target.ctvLoginWechat = null;
    target.ctvLoginWeibo = null;
    target.ibBack = null;
    target.tvLoginTip = null;

    // Removing the listeners releases the anonymous classes, each of which holds target.
    nextView.setOnClickListener(null);
    nextView = null;
    loginIssueView.setOnClickListener(null);
    loginIssueView = null;
    crazyView.setOnClickListener(null);
    crazyView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    backView.setOnClickListener(null);
    backView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;

    // The parent binding is released last, after this class's own fields.
    super.unbind();
  }
}
