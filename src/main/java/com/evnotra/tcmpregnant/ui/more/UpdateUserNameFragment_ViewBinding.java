/*
 * Binds the nickname fragment's views. The constructor looks up the required EditText and the
 * clear icon, and a debounced click on the icon empties the field. unbind() nulls the field and
 * detaches the listener.
 */
package com.evnotra.tcmpregnant.ui.more;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnotra.tcmpregnant.R;

public class UpdateUserNameFragment_ViewBinding implements Unbinder {
    public UpdateUserNameFragment target;

    public View cleanView;

    public UpdateUserNameFragment_ViewBinding(final UpdateUserNameFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the layout lacks et_user_name, so a missing view fails
        // at bind time, not later.
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clean, "method 'onIvCleanClicked'");
        // Kept so unbind() can remove the click listener.
        cleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.etUserName.setText("");
            }
        });
    }

    @Override
    public void unbind() {
        UpdateUserNameFragment target = this.target;
        // target is nulled on the first call, so a second unbind() throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUserName = null;

        cleanView.setOnClickListener(null);
        cleanView = null;
    }
}
