/*
 * Sets the dialog fragment's view fields and its cancel button for ButterKnife. The constructor
 * looks up each view by id and stores it on the fragment, and unbind clears those fields again.
 * ButterKnife.bind in onCreateView creates this object, and onDestroyView calls unbind.
 */
package com.evnotra.tcmpregnant.widget.dialog;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.evnotra.tcmpregnant.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BBSBottomActionDialogFragment_ViewBinding implements Unbinder {
  public BBSBottomActionDialogFragment target;

  public View cancelView;

  public BBSBottomActionDialogFragment_ViewBinding(BBSBottomActionDialogFragment target,
                                                   View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.llShareBox = Utils.findRequiredViewAsType(source, R.id.llShareBox, "field 'llShareBox'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    target.llAction1Box = Utils.findRequiredViewAsType(source, R.id.llAction1Box, "field 'llAction1Box'", LinearLayout.class);
    target.hslAction1 = Utils.findRequiredViewAsType(source, R.id.hslAction1, "field 'hslAction1'", HorizontalScrollView.class);
    target.llAction2Box = Utils.findRequiredViewAsType(source, R.id.llAction2Box, "field 'llAction2Box'", LinearLayout.class);
    target.hslAction2 = Utils.findRequiredViewAsType(source, R.id.hslAction2, "field 'hslAction2'", HorizontalScrollView.class);
    // The cancel button dismisses the fragment directly. DebouncingOnClickListener drops rapid
    // repeated taps.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'doClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    BBSBottomActionDialogFragment target = this.target;
    // A second unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llShareBox = null;
    target.llShare = null;
    target.llAction1Box = null;
    target.hslAction1 = null;
    target.llAction2Box = null;
    target.hslAction2 = null;

    // Removing the listener drops its reference to the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
