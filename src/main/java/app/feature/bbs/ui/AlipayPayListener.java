/*
 * Maps Alipay payment outcomes onto the gift dialog reached through the owning AlipayPayCallback.
 * Success shows result status 1 with an empty message, failure shows status 0 with a failure text,
 * and the pending state only shows a toast.
 */
package app.feature.bbs.ui;

import com.evnotra.tcmpregnant.ui.bbs.detail.SendGiftBottomDialog;

import app.share.pay.AlipayHelper;
import ui.util.ToastUtils;

public class AlipayPayListener implements AlipayHelper.PayListener {
    public final AlipayPayCallback callback;

    public AlipayPayListener(AlipayPayCallback callback) {this.callback = callback;}

    @Override public void onPaying() {
        ToastUtils.show("支付结果确认中...");
    }

    @Override public void onPaySuccess() {
        SendGiftBottomDialog.showResultDialog(callback.dialog, 1, "");
    }

    @Override public void onPayFailed() {
        SendGiftBottomDialog.showResultDialog(callback.dialog, 0, "支付失败");
    }
}
