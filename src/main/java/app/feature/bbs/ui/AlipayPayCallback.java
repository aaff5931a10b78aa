/*
 * Receives the gift-order response for SendGiftBottomDialog and starts an Alipay payment with it.
 * A request error shows the dialog's failure result (status 0) with the server message, and the
 * payment outcome arrives later through AlipayPayListener.
 */
package app.feature.bbs.ui;

import com.evnotra.tcmpregnant.ui.bbs.detail.SendGiftBottomDialog;
import com.evnotra.tcmpregnant.util.pay.AlipayOrder;

import app.share.pay.AlipayHelper;
import app.net.ApiSubscriber;

public class AlipayPayCallback extends ApiSubscriber {
    public final SendGiftBottomDialog dialog;

    public AlipayPayCallback(SendGiftBottomDialog dialog) {this.dialog = dialog;}

    @Override public void onError(int code, String error) {
        SendGiftBottomDialog.showResultDialog(dialog, 0, error);
    }

    @Override public void onNext(Object o) {
        AlipayOrder body = (AlipayOrder) o;
        AlipayHelper alipayHelper = new AlipayHelper(dialog.getActivity());
        alipayHelper.setPayListener(new AlipayPayListener(this));
        alipayHelper.pay(body);
        super.onNext(body);
    }
}
