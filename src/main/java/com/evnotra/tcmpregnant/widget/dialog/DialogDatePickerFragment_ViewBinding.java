/*
 * Looks up the date dialog's four views by id, stores them on the fragment, and clears them in
 * unbind. There are no click bindings, because the fragment sets up its own buttons in
 * onViewCreated.
 */
package com.evnotra.tcmpregnant.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.widget.picker.DatePicker;

import butterknife.internal.Utils;

public class DialogDatePickerFragment_ViewBinding implements Unbinder {
  public DialogDatePickerFragment target;

  public DialogDatePickerFragment_ViewBinding(DialogDatePickerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain all four views.
    target.tvConform = Utils.findRequiredViewAsType(source, R.id.tvConform, "field 'tvConform'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", DatePicker.class);
  }

  @Override
  public void unbind() {
    DialogDatePickerFragment target = this.target;
    // Clearing the bindings a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConform = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.datePicker = null;
  }
}
