package app.callback;

import com.evnotra.tcmpregnant.ui.other.CommonPayActivity;
import com.evnotra.tcmpregnant.util.pay.AlipayOrder;

import ui.util.ToastUtils;
import app.share.pay.AlipayHelper;

/**
 * Turns Alipay outcomes into CommonPayActivity results: code 0 with an empty message for success,
 * code 1 with a failure message for failure.
 */
public class PayDialogCallback implements AlipayHelper.PayListener{
    public final AlipayObserver owner;
    public final AlipayOrder order;

    public PayDialogCallback(AlipayObserver owner, AlipayOrder order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onPaying() {
        // Paying is not a final state, so only a toast is shown and no result is dispatched.
        ToastUtils.showToast("支付结果确认中...");
    }

    @Override
    public void onPaySuccess() {
        CommonPayActivity.dispatchResult(owner.activity, 0, "", order);
    }

    @Override
    public void onPayFail() {
        CommonPayActivity.dispatchResult(owner.activity, 1, "支付失败", order);
    }
}
