/*
 * Receives the WeChat pre-order for a gift from SendGiftBottomDialog and hands it to WxPayHelper.
 * A request error shows the dialog's failure result (status 0) with the server message.
 */
package app.feature.bbs.ui;

import com.evnotra.tcmpregnant.ui.bbs.detail.SendGiftBottomDialog;
import com.evnotra.tcmpregnant.util.pay.WXPreOrder;

import app.share.pay.WxPayHelper;
import app.net.ApiSubscriber;

public class GiftWxPayCallback extends ApiSubscriber {
    public final SendGiftBottomDialog dialog;

    public GiftWxPayCallback(SendGiftBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onError(int code, String error) {
        SendGiftBottomDialog.showResultDialog(dialog, 0, error);
    }

    @Override public void onNext(Object o) {
        WXPreOrder body = (WXPreOrder) o;
        // 发起微信支付
        new WxPayHelper(dialog.getActivity()).pay(body, 4);
        super.onNext(body);
    }
}
