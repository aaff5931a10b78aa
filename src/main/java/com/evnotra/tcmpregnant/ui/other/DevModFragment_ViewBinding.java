package com.evnotra.tcmpregnant.ui.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the fragment's three text views and routes nine clickable views to one handler, which
 * tells them apart by view id.
 */
public class DevModFragment_ViewBinding implements Unbinder {
  public DevModFragment target;

  /**
   * Each clicked view is kept in a field so unbind can detach its listener later.
   */
  public View view2131296829;

  public View view2131296830;

  public View view2131296831;

  public View view2131296832;

  public View view2131296884;

  public View view2131296861;

  public View view2131296865;

  public View view2131296952;

  public View view2131296853;

  public DevModFragment_ViewBinding(final DevModFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView, so a layout change breaks binding at once.
    target.tvPushInfo = Utils.findRequiredViewAsType(source, 2131296931, "field 'tvPushInfo'", TextView.class);
    target.tvUid = Utils.findRequiredViewAsType(source, 2131296961, "field 'tvUid'", TextView.class);
    target.tvMiPushInfo = Utils.findRequiredViewAsType(source, 2131296908, "field 'tvMiPushInfo'", TextView.class);
    // The description string is only used in the error message when the view is not found.
    view = Utils.findRequiredView(source, 2131296829, "method 'onViewClicked'");
    view2131296829 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // dispatched, so rapid taps run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296830, "method 'onViewClicked'");
    view2131296830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296831, "method 'onViewClicked'");
    view2131296831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296832, "method 'onViewClicked'");
    view2131296832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296884, "method 'onViewClicked'");
    view2131296884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296861, "method 'onViewClicked'");
    view2131296861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296865, "method 'onViewClicked'");
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296952, "method 'onViewClicked'");
    view2131296952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296853, "method 'onViewClicked'");
    view2131296853 = view;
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
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
    view2131296861.setOnClickListener(null);
    view2131296861 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296952.setOnClickListener(null);
    view2131296952 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
  }
}
