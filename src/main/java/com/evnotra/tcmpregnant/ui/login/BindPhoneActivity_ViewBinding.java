/*
 * Wires BindPhoneActivity to its layout. The constructor looks up each required view by id in
 * source, stores typed references in the activity's public fields, and attaches debounced click
 * listeners that call the matching handlers. Views that only carry clicks are kept in this class's
 * own fields. unbind reverses both steps and may run once, leaving the activity's view fields
 * null.
 */
package com.evnotra.tcmpregnant.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Finds the views of BindPhoneActivity and routes their clicks to its handlers. unbind() undoes all of
 * it.
 */
public class BindPhoneActivity_ViewBinding extends SimpleBaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind clears it first, so a second unbind throws instead of touching
   * cleared views.
   */
  public BindPhoneActivity target;

  public View areacodeView;

  public View getCodeView;

  public View nextView;

  public View loginIssueView;

  public View backView;

  /**
   * findRequiredView throws when an id is missing from the layout, and the description string
   * names the field or method in that error; castView fails in the same way on a view of the wrong
   * type.
   */
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    super(target, source);
    this.target = target;

    View areacodeView;
    // One view serves as both the tvAreacode field and the click source. It is also kept in a
    // field so unbind() can remove the listener.
    target.tvAreacode = Utils.castView(areacodeView = Utils.findRequiredView(source, R.id.tv_areacode, "field 'tvAreacode' and method 'onTvAreacodeClicked'"), R.id.tv_areacode, "field 'tvAreacode'", TextView.class);
    this.areacodeView = areacodeView;
    // DebouncingOnClickListener collapses rapid repeated clicks into one doClick call.
    areacodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTvAreacodeClicked();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View getCodeView;
    // The view is passed on because onTvGetCodeClicked hands it to the verification code sender.
    target.tvGetCode = Utils.castView(getCodeView = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onTvGetCodeClicked'"), R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    this.getCodeView = getCodeView;
    getCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTvGetCodeClicked(v);
      }
    });
    View nextView;
    target.btnNext = Utils.castView(nextView = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onBtnNextClicked'"), R.id.btn_next, "field 'btnNext'", Button.class);
    this.nextView = nextView;
    nextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBtnNextClicked();
      }
    });
    // groupCode is kept as a plain View, so the code row can be any layout type.
    target.groupCode = Utils.findRequiredView(source, R.id.group_code, "field 'groupCode'");
    View loginIssueView;
    // This view and the back button are click sources only, so nothing is written to the activity
    // for them.
    loginIssueView = Utils.findRequiredView(source, R.id.tv_login_issue, "method 'onTvLoginIssueClicked'");
    this.loginIssueView = loginIssueView;
    loginIssueView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTvLoginIssueClicked(v);
      }
    });
    View backView;
    backView = Utils.findRequiredView(source, R.id.ib_back, "method 'onIbBackClicked'");
    this.backView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onIbBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAreacode = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnNext = null;
    target.groupCode = null;

    // Dropping the listeners releases the anonymous classes, each of which holds target.
    areacodeView.setOnClickListener(null);
    areacodeView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    loginIssueView.setOnClickListener(null);
    loginIssueView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The parent binding is released last, after this class's own fields.
    super.unbind();
  }
}
