package ui;

import com.evnotra.tcmpregnant.R;

/** Holds the app's R.id ids that ui.addresspicker refers to. */
public final class IdRes {
    public static final int cityPicker = R.id.cityPicker;
    public static final int provincePicker = R.id.provincePicker;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_config = R.id.tv_config;
}
