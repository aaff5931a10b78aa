package app.callback;

import com.evnotra.tcmpregnant.ui.other.CommonPayActivity;
import com.evnotra.tcmpregnant.util.pay.WXPreOrder;

import app.http.api.NetSubscriber;
import app.share.pay.WxPayHelper;

public class WxPayObserver extends NetSubscriber {
    public final CommonPayActivity activity;

    public WxPayObserver(CommonPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // The pre-order is stored on the activity so the payment result can later be matched
        // against it.
        activity.wxPreOrder = (WXPreOrder) o;
        WxPayHelper helper = new WxPayHelper(activity);
        // The 4 is passed straight to WxPayHelper and not explained here.
        helper.pay(activity.wxPreOrder, 4);
        super.onNext(o);
    }
}
