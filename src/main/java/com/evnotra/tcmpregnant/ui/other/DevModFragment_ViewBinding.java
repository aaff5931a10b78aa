package com.evnotra.tcmpregnant.ui.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.evnotra.tcmpregnant.R;

/**
 * Binds the fragment's three text views and routes nine clickable views to one handler, which
 * tells them apart by view id.
 */
public class DevModFragment_ViewBinding implements Unbinder {
  public DevModFragment target;

  /**
   * Each clicked view is kept in a field so unbind can detach its listener later.
   */
  public View qrScanView;

  public View envSwitchView;

  public View consultView;

  public View errorInfoView;

  public View hiddenView;

  public View strategyView;

  public View dietView;

  public View dorvilorView;

  public View payView;

  public DevModFragment_ViewBinding(final DevModFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView, so a layout change breaks binding at once.
    target.tvPushInfo = Utils.findRequiredViewAsType(source, R.id.tv_push_info, "field 'tvPushInfo'", TextView.class);
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", TextView.class);
    target.tvMiPushInfo = Utils.findRequiredViewAsType(source, R.id.tv_mi_push_info, "field 'tvMiPushInfo'", TextView.class);
    // The description string is only used in the error message when the view is not found.
    view = Utils.findRequiredView(source, R.id.tv_aa_qr, "method 'onViewClicked'");
    qrScanView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // dispatched, so rapid taps run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ab_env, "method 'onViewClicked'");
    envSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ac_consult, "method 'onViewClicked'");
    consultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad_error, "method 'onViewClicked'");
    errorInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hidden, "method 'onViewClicked'");
    hiddenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_debug_strategy, "method 'onViewClicked'");
    strategyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_diet, "method 'onViewClicked'");
    dietView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store_dorvilor, "method 'onViewClicked'");
    dorvilorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_debug_pay, "method 'onViewClicked'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Can run only once per binding; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    DevModFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast instead of touching released views.
    this.target = null;

    target.tvPushInfo = null;
    target.tvUid = null;
    target.tvMiPushInfo = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer holds it.
    qrScanView.setOnClickListener(null);
    qrScanView = null;
    envSwitchView.setOnClickListener(null);
    envSwitchView = null;
    consultView.setOnClickListener(null);
    consultView = null;
    errorInfoView.setOnClickListener(null);
    errorInfoView = null;
    hiddenView.setOnClickListener(null);
    hiddenView = null;
    strategyView.setOnClickListener(null);
    strategyView = null;
    dietView.setOnClickListener(null);
    dietView = null;
    dorvilorView.setOnClickListener(null);
    dorvilorView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
