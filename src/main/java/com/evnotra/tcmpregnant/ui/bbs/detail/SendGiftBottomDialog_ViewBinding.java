/*
 * Binds the gift dialog's icon, name and price views and wires three debounced click handlers on
 * its close, WeChat and Alipay buttons. Close dismisses the dialog. Each pay button asks the
 * dialog for gift parameters and, only when they are non-empty, requests an order of the gift
 * amount from BbsApi. The request runs through a DialogSubscriber tied to the dialog's activity,
 * and the result goes to the matching pay callback. unbind clears the bound fields and listeners
 * once.
 */
package com.evnotra.tcmpregnant.ui.bbs.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnotra.tcmpregnant.R;

import app.http.api.BbsApi;
import app.http.api.DialogSubscriber;
import app.feature.bbs.ui.AlipayPayCallback;
import app.feature.bbs.ui.GiftWxPayCallback;

public class SendGiftBottomDialog_ViewBinding implements Unbinder {
    public SendGiftBottomDialog target;
    public View ivCloseView;
    public View tvAlipayView;
    public View tvWechatView;

    public SendGiftBottomDialog_ViewBinding(final SendGiftBottomDialog target, View source) {
        this.target = target;

        View view;
        // These three lookups are required views, so a layout without any of these ids fails here
        // rather than leaving a null field.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onIvCloseClicked'");
        ivCloseView = view;
        // The listener calls dismiss on the dialog directly rather than a handler method on it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismiss();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onTvWechatClicked'");
        tvWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // An empty or null parameter string means no order is created and the click does
                // nothing visible.
                String payParams = target.buildGiftParams();
                if (!TextUtils.isEmpty(payParams)) {
                    // The gift's amount is read at click time, so target.gift must already be set
                    // when the button is pressed.
                    BbsApi.createWechatOrder(p0.getContext(), "ivf_reward", target.gift.amount, "ivf_app_wx", null, null, payParams)
                            .compose(new DialogSubscriber(target.getActivity())).subscribe(new GiftWxPayCallback(target));
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_alipay, "method 'onTvAlipayClicked'");
        tvAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                String payParams = target.buildGiftParams();
                if (!TextUtils.isEmpty(payParams)) {
                    // Same flow as WeChat but with a different channel string and the Alipay
                    // callback; both share the "ivf_reward" type.
                    BbsApi.createAlipayOrder(p0.getContext(), "ivf_reward", target.gift.amount, "common_ali", null, null, payParams)
                            .compose(new DialogSubscriber(target.getActivity())).subscribe(new AlipayPayCallback(target));
                }
            }
        });
    }

    @Override
    public void unbind() {
        SendGiftBottomDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call hit the exception above instead of
        // nulling views twice.
        this.target = null;

        target.ivIcon = null;
        target.tvName = null;
        target.tvPrice = null;
        // Listeners are removed before dropping the view references so the anonymous classes no
        // longer hold the dialog.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvWechatView.setOnClickListener(null);
        tvWechatView = null;
        tvAlipayView.setOnClickListener(null);
        tvAlipayView = null;
    }
}
