/*
 * Connects LoginDoActivity to its layout. It finds the two LoginTableView rows, the ViewSwitcher
 * and the switch label by id and writes them into the activity's public fields, then attaches
 * debouncing click listeners that forward taps to the activity's handlers. Each clickable view is
 * kept in a field of its own so unbind can detach its listener. unbind clears the activity fields
 * and listeners, then lets the superclass clear its part; a second call throws.
 */
package com.evnotra.tcmpregnant.ui.login;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginDoActivity_ViewBinding extends SimpleBaseActivity_ViewBinding {
    public LoginDoActivity target;

    public View tvSwitchView;
    public View ibBackView;
    public View btnLoginView;
    public View tvLoginIssueView;
    public View loginAgreementView;
    public View loginPrivacyAgreementView;

    public LoginDoActivity_ViewBinding(final LoginDoActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws with the quoted description if the id is missing or the
        // view has the wrong type, so a layout change surfaces here.
        target.ltvCode = Utils.findRequiredViewAsType(source, R.id.ltv_code, "field 'ltvCode'", LoginTableView.class);
        target.ltvPsw = Utils.findRequiredViewAsType(source, R.id.ltv_psw, "field 'ltvPsw'", LoginTableView.class);
        target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.vs1, "field 'viewSwitcher'", ViewSwitcher.class);
        View view;
        // tv_switch is both a field and a click target; the clicked view is passed on because the
        // handler sets its label through it.
        view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onTvSwitchClicked'");
        target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
        tvSwitchView = view;
        // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks, so a double
        // tap on login cannot fire two requests at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvSwitchClicked(v);
            }
        });
        // The remaining five clickable views are only kept here for unbind; the activity receives
        // no field for them.
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onIbBackClicked'");
        ibBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIbBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onBtnLoginClicked'");
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnLoginClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_issue, "method 'onTvLoginIssueClicked'");
        tvLoginIssueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvLoginIssueClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_agreement, "method 'onLoginAgreementClicked'");
        loginAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginAgreementClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_privacy_agreement, "method 'onLoginPrivacyAgreementClicked'");
        loginPrivacyAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginPrivacyAgreementClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LoginDoActivity target = this.target;
        // target is nulled before anything else, so a repeated unbind hits this check instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ltvCode = null;
        target.ltvPsw = null;
        target.viewSwitcher = null;
        target.tvSwitch = null;

        // The listeners are removed because each anonymous listener references target and would
        // keep the activity reachable from its views.
        tvSwitchView.setOnClickListener(null);
        tvSwitchView = null;
        ibBackView.setOnClickListener(null);
        ibBackView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        tvLoginIssueView.setOnClickListener(null);
        tvLoginIssueView = null;
        loginAgreementView.setOnClickListener(null);
        loginAgreementView = null;
        loginPrivacyAgreementView.setOnClickListener(null);
        loginPrivacyAgreementView = null;

        // The superclass clears its own bindings last, after this class's fields.
        super.unbind();
    }
}
