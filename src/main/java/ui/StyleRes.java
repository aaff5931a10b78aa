package ui;

import com.evnotra.tcmpregnant.R;

/** Holds the app's R.style ids that ui.addresspicker refers to. */
public final class StyleRes {
    public static final int Dialog_NoTitle_Round = R.style.Dialog_NoTitle_Round;
}
