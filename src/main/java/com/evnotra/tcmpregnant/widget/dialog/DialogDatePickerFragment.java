/*
 * Shows a date picker dialog with a title, a confirm button and a cancel button. Callers chain
 * setDate, setDayPickerVisibility and setOnDateSelectListener before the dialog is shown.
 * onViewCreated applies those fields to the picker and sets up the two buttons. Confirm reports
 * the picker's year, month plus one, and day to the listener, then dismisses.
 */
package com.evnotra.tcmpregnant.widget.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.widget.picker.DatePicker;

import androidx.fragment.app.DialogFragment;

import app.dialog.BaseDialogFragment;

import hirondelle.date4j.DateTime;

import java.util.Calendar;

/**
 * The title is kept in the arguments, so on recreation the framework rebuilds the dialog with the
 * no-argument constructor and the title is restored.
 */
@SuppressLint("ValidFragment")
public class DialogDatePickerFragment extends BaseDialogFragment {

  public TextView tvConform;
  public TextView tvCancel;
  public TextView tvTitle;
  public DatePicker datePicker;

  /**
   * This field, calendar, year, month and the listener are held only in fields. Unlike the title,
   * they are lost when the fragment is recreated.
   */
  public int dayPickerVisibility = View.VISIBLE;
  public Calendar calendar;
  public int year = 0;
  public int month = 0;
  public String titleText;

  public DialogDatePickerFragment() {
  }

  public DialogDatePickerFragment(String titleText) {
    this.titleText = titleText;
    Bundle args = new Bundle();
    args.putString("titleText", titleText);
    setArguments(args);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (getArguments() != null) titleText = getArguments().getString("titleText");
    tvTitle.setText(titleText);
    datePicker.setDayPickerVisibility(dayPickerVisibility);
    if (calendar != null) datePicker.setCalendar(calendar);
    // The range is applied only when both values are positive. With the default of 0, the picker
    // keeps its own range.
    if (year > 0 && month > 0) {
      datePicker.setYearRange(year, month);
    }

    tvConform.setOnClickListener(v -> {
      // Adds one to the picker's month, the reverse of the minus one in setDate. The dialog is
      // dismissed even when no listener is set.
      if (listener != null) listener.onDateSelected(this, datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDay());
      this.dismiss();
    });

    tvCancel.setOnClickListener(v -> this.dismiss());
  }

  public DialogDatePickerFragment.OnDateSelectListener listener;

  public DialogDatePickerFragment setDayPickerVisibility(int dayPickerVisibility) {
    this.dayPickerVisibility = dayPickerVisibility;
    return this;
  }

  public DialogDatePickerFragment setOnDateSelectListener(OnDateSelectListener listener) {
    this.listener = listener;
    return this;
  }

  /** A null date leaves the picker on today. */
  public DialogDatePickerFragment setDate(DateTime date) {
    if (date != null) {
      calendar = Calendar.getInstance();
      // clear() resets every field first, so the time of day from getInstance does not carry over.
      calendar.clear();
      // date4j months run from 1 to 12 and Calendar months from 0, so March, month 3, is stored as
      // 2.
      calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
    }
    return this;
  }

  public interface OnDateSelectListener {
    void onDateSelected(DialogFragment dialogFragment, int year, int month, int day);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.listitem_content_date_picker;
  }
}
