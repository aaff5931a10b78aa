package ui;

import com.evnotra.tcmpregnant.R;

/** Holds the app's R.layout ids that ui.addresspicker refers to. */
public final class LayoutRes {
    public static final int d_citypicker = R.layout.d_citypicker;
}
