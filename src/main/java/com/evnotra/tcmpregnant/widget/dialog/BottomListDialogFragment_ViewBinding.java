package com.evnotra.tcmpregnant.widget.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evnotra.tcmpregnant.R;

import e.c.b;
import e.c.c_2;

/**
 * Binds title and list views, and routes btnCancel to doClickCancel.
 */
public class BottomListDialogFragment_ViewBinding implements Unbinder {
  public BottomListDialogFragment target;

  public View cancelView;

  public BottomListDialogFragment_ViewBinding(final BottomListDialogFragment target, View source) {
    this.target = target;

    target.tvTitle = c_2.b(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.lvItemBox = c_2.b(source, R.id.lvItemBox, "field 'lvItemBox'", ListView.class);

    View view;
    view = c_2.a(source, R.id.btnCancel, "method 'doClickCancel'");
    cancelView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.doClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    BottomListDialogFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvItemBox = null;

    // Removes the click listener so the view no longer keeps the fragment reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
