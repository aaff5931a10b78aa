/*
 * Receives an AlipayOrder from a network result and starts an Alipay payment for the pay activity
 * through AlipayHelper. The payment outcome goes to a PayDialogCallback that holds this observer
 * and that order. The result is passed to the base handler last.
 */
package app.callback;

import com.evnotra.tcmpregnant.ui.other.CommonPayActivity;
import com.evnotra.tcmpregnant.util.pay.AlipayOrder;

import app.http.api.NetSubscriber;
import app.share.pay.AlipayHelper;

public class AlipayObserver extends NetSubscriber {
    public final CommonPayActivity activity;

    public AlipayObserver(CommonPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        final AlipayOrder payOrder = (AlipayOrder) o;
        AlipayHelper helper = new AlipayHelper(activity);
        helper.setPayListener(new PayDialogCallback(this, payOrder));
        helper.pay(payOrder);
        super.onNext(o);
    }
}
