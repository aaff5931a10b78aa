package ui;

import com.evnotra.tcmpregnant.R;

/** Holds the app's R.raw ids that ui.addresspicker refers to. */
public final class RawRes {
    public static final int address = R.raw.address;
}
