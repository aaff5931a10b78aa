/*
 * Binds CommonPayActivity's views on top of SimpleBaseActivity_ViewBinding. The constructor calls
 * super first, then fills the name, description, amount, payment-option and pay-button fields.
 * Debounced pay-button clicks go to onViewClicked. unbind() clears these fields and the listener
 * before delegating to super.unbind(), and a second call throws.
 */
package com.evnotra.tcmpregnant.ui.other;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity_ViewBinding;
import com.evnotra.tcmpregnant.widget.PaymentOptionView;

public class CommonPayActivity_ViewBinding extends SimpleBaseActivity_ViewBinding {
    public CommonPayActivity target;

    public View payButtonView;

    public CommonPayActivity_ViewBinding(final CommonPayActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.povView = Utils.findRequiredViewAsType(source, R.id.povView, "field 'povView'", PaymentOptionView.class);
        // The button is found once as a plain View so the same instance serves both as the typed
        // btnPay field and as the click source.
        view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
        // Kept so unbind() can remove the listener after target is cleared.
        payButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // DebouncingOnClickListener drops rapid repeat taps, which keeps one tap from
                // creating several orders.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CommonPayActivity target = this.target;
        // target is nulled just below, so a repeated unbind() fails here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvDesc = null;
        target.tvMoney = null;
        target.povView = null;
        target.btnPay = null;

        payButtonView.setOnClickListener(null);
        payButtonView = null;

        // Runs after this class's own fields are cleared, so the superclass unbinds its views
        // last.
        super.unbind();
    }
}
