/*
 * Wraps AreaCodePickerDialog so that a picked area code reaches a listener as a Country, which
 * exposes the name and code through named getters.
 */
package com.evnotra.tcmpregnant.ui.login;

import app.core.lib.view.dialog.areacode.AreaCodePickerDialog;

/**
 * The area-code list of AreaCodePickerDialog; the pick goes to countryChooseListener.
 */
public class AreaCodeSelectorFragment extends AreaCodePickerDialog {

    /**
     * Set by the caller; while it is null, a pick is dropped.
     */
    public OnCountryChooseListener countryChooseListener;

    @Override
    public void onSelected(AreaCode areaCode) {
        // Copies the picked name and code into a new Country each time.
        if (countryChooseListener != null) countryChooseListener.onCountryChoose(new Country(areaCode.name, areaCode.code));
    }

    public interface OnCountryChooseListener {
        void onCountryChoose(Country item);
    }

    /**
     * Adds only getters over the name and code fields inherited from AreaCode.
     */
    public static class Country extends AreaCode {
        public Country(String name, String code) {
            super(name, code);
        }

        public String getCountryName() {
            return name;
        }

        public String getAreaCode() {
            return code;
        }
    }
}
