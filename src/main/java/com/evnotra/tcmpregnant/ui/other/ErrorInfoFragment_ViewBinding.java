package com.evnotra.tcmpregnant.ui.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.evnotra.tcmpregnant.R;

/**
 * Binds the error text view and routes the cancel and share buttons to onViewClicked.
 */
public class ErrorInfoFragment_ViewBinding implements Unbinder {
  public ErrorInfoFragment target;

  public View cancelButtonView;

  public View shareButtonView;

  public ErrorInfoFragment_ViewBinding(final ErrorInfoFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no TextView with this id.
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_share, "method 'onViewClicked'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws because target has been cleared.
   */
  @Override
  public void unbind() {
    ErrorInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvErrorInfo = null;

    // Detaching listeners releases their references to the fragment.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
