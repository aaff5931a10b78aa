/*
 * Binds SetPasswordActivity's LoginTableView and wires its finish and skip buttons to the handlers
 * through debouncing listeners. The buttons are kept so unbind can detach them. unbind clears the
 * fields, then the superclass, and throws if run twice.
 */
package com.evnotra.tcmpregnant.ui.login;

import android.view.View;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetPasswordActivity_ViewBinding extends SimpleBaseActivity_ViewBinding {

    public SetPasswordActivity target;
    public View finishButtonView;
    public View skipButtonView;

    public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws with the quoted description if ltv_1 is missing or is not a LoginTableView.
        target.loginTableView = Utils.findRequiredViewAsType(source, R.id.ltv_1, "field 'loginTableView'", LoginTableView.class);

        View view;
        // The buttons are kept only in this class; the activity has no fields for them.
        view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onBtnFinishClicked'");
        finishButtonView = view;
        finishButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnFinishClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onBtnSkipClicked'");
        skipButtonView = view;
        skipButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnSkipClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SetPasswordActivity target = this.target;
        // target is nulled right after this check, so a repeated unbind fails here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginTableView = null;

        // Listeners are detached before super.unbind because each holds a reference to target.
        finishButtonView.setOnClickListener(null);
        finishButtonView = null;
        skipButtonView.setOnClickListener(null);
        skipButtonView = null;

        super.unbind();
    }
}
