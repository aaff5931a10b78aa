/*
 * Finds the six child views of a LoginTableView by id and stores them in its public fields; unbind
 * nulls them again and may run only once.
 */
package com.evnotra.tcmpregnant.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evnotra.tcmpregnant.R;

import butterknife.internal.Utils;

public class LoginTableView_ViewBinding implements Unbinder {

    public LoginTableView target;

    public LoginTableView_ViewBinding(LoginTableView loginTable, View source) {
        this.target = loginTable;

        // When created through ButterKnife.bind(this, this), source is the LoginTableView itself,
        // so ids are looked up inside its inflated child layout.
        loginTable.tvLabelTitle = Utils
                .findRequiredViewAsType(source, R.id.tv_label_title, "field 'tvLabelTitle'", TextView.class);
        loginTable.tvLabelRow1 = Utils
                .findRequiredViewAsType(source, R.id.tv_label_row1, "field 'tvLabelRow1'", TextView.class);
        loginTable.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tvContent1'", TextView.class);
        loginTable.tvLabelRow2 = Utils
                .findRequiredViewAsType(source, R.id.tv_label_row2, "field 'tvLabelRow2'", TextView.class);
        loginTable.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        loginTable.tvFunction = Utils.findRequiredViewAsType(source, R.id.tv_function, "field 'tvFunction'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginTableView table = target;
        // target is nulled right after this check, so a second unbind throws instead of clearing
        // twice.
        if (table == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;

        table.tvLabelTitle = null;
        table.tvLabelRow1 = null;
        table.tvContent1 = null;
        table.tvLabelRow2 = null;
        table.etInput = null;
        table.tvFunction = null;
    }
}
