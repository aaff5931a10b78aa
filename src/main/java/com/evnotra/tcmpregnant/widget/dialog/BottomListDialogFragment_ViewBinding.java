/*
 * Stores the list dialog's title and list views on the fragment and routes its cancel button to
 * doClickCancel; unbind undoes all of this.
 */
package com.evnotra.tcmpregnant.widget.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evnotra.tcmpregnant.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BottomListDialogFragment_ViewBinding implements Unbinder {
  public BottomListDialogFragment target;

  public View cancelView;

  public BottomListDialogFragment_ViewBinding(final BottomListDialogFragment target, View source) {
    this.target = target;

    // The lookup throws if either view is missing or has a different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.lvItemBox = Utils.findRequiredViewAsType(source, R.id.lvItemBox, "field 'lvItemBox'", ListView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'doClickCancel'");
    cancelView = view;
    // Debounced, so rapid repeated taps on cancel are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    BottomListDialogFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvItemBox = null;

    // Removing the listener drops its reference to the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
