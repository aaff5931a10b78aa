/*
 * Combines three NumberPicker wheels for year, month and day into one date input backed by a
 * Calendar. Each wheel's change moves the calendar, and then syncPickers writes the calendar back
 * to all three wheels. That sync also narrows the day range to the current month's length, and an
 * optional Handler is told of the change. getDay, getMonth and getYear read the calendar, while
 * getRealDate and getDate read the wheels.
 */
package com.evnotra.tcmpregnant.widget.picker;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.evnotra.lib.utilandview.view.picker.NumberPicker;
import com.evnotra.tcmpregnant.R;

import ui.util.DateUtils;

import hirondelle.date4j.DateTime;

import java.util.Calendar;

public class DatePicker extends FrameLayout {

    /**
     * Month wheel values 0 to 11 index these labels, matching Calendar.MONTH.
     */
    public static final String[] MONTH_NAMES = new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
    public static final String[] DAY_NAMES = new String[]{"01日", "02日", "03日", "04日", "05日", "06日", "07日", "08日", "09日", "10日", "11日", "12日", "13日",
            "14日", "15日", "16日", "17日", "18日", "19日", "20日", "21日", "22日", "23日", "24日", "25日", "26日", "27日", "28日", "29日", "30日", "31日"};


    public NumberPicker dayPicker;
    public NumberPicker monthPicker;
    public NumberPicker yearPicker;

    public int maxYear = 2100;
    public int minYear = 1950;

    /**
     * Starts at the current date and drives every wheel position. setCalendar swaps in the
     * caller's own instance.
     */
    public Calendar calendar = Calendar.getInstance();
    public Handler handler;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_date_picker, this, true);

        dayPicker = findViewById(R.id.NumberPicker_day);
        monthPicker = findViewById(R.id.NumberPicker_month);
        yearPicker = findViewById(R.id.NumberPicker_year);

        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        // These day settings are provisional: syncPickers at the end of the constructor replaces
        // the range and value with the calendar's current month and day.
        dayPicker.setValue(20);
        dayPicker.setDisplayedValues(DAY_NAMES);

        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(MONTH_NAMES);
        monthPicker.setValue(calendar.get(Calendar.MONTH));

        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);
        yearPicker.setValue(calendar.get(Calendar.YEAR));

        // each change updates the calendar, resyncs the pickers and notifies the handler with message 10
        monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // add, unlike set, keeps the day within the new month: the 31st moved to February in
            // 2024 becomes the 29th rather than rolling over into March.
            calendar.add(Calendar.MONTH, newVal - calendar.get(Calendar.MONTH));
            syncPickers();
            if (handler != null)
                handler.sendEmptyMessage(10);
        });

        dayPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // set is safe here, unlike for month and year, because syncPickers has already capped
            // the day wheel to days that exist in the current month.
            calendar.set(Calendar.DAY_OF_MONTH, newVal);
            syncPickers();
            if (handler != null)
                handler.sendEmptyMessage(10);
        });

        yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // As for the month: 29 February moved to a common year becomes the 28th.
            calendar.add(Calendar.YEAR, newVal - calendar.get(Calendar.YEAR));
            syncPickers();
            if (handler != null)
                handler.sendEmptyMessage(10);
        });
        syncPickers();
    }

    /**
     * Range is set before value. For example, after moving 30 April to May, the maximum becomes 31
     * before the day is written, so no value is clamped by a stale 30-day cap.
     */
    public final void syncPickers() {
        dayPicker.setMinValue(calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        monthPicker.setValue(calendar.get(Calendar.MONTH));
        yearPicker.setValue(calendar.get(Calendar.YEAR));
    }

    public void setYearRange(int maxYear, int minYear) {
        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);
        calendar.add(Calendar.YEAR, maxYear - calendar.get(Calendar.YEAR));
    }

    public void setDayPickerVisibility(int visibility) {
        dayPicker.setVisibility(visibility);
        requestLayout();
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * The given Calendar is stored, not copied, so later wheel changes also alter the caller's
     * instance.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        syncPickers();
    }

    public String getDate() {
        return DateUtils.formatDate(getRealDate());
    }

    /**
     * Reads the wheels, not the calendar. monthPicker holds 0 to 11, so 1 is added for date4j's
     * 1-based months; for example, a wheel value of 2 gives month 3.
     */
    public DateTime getRealDate() {
        return DateTime.forDateOnly(yearPicker.getValue(), monthPicker.getValue() + 1, dayPicker.getValue());
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
