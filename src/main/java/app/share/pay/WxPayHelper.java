package app.share.pay;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evnotra.tcmpregnant.util.pay.WXPreOrder;

/**
 * Pays a WeChat pre-order; the result goes out as the local broadcast the pay screens listen to
 * (payErrCode 0 paid, -2 cancelled; payFrom as given). The WeChat SDK is not served, so this
 * stand-in answers cancelled (unpaid) unless a test has set {@link #paid}.
 */
public class WxPayHelper {
    public static final String ACTION_RESULT = "com.evnotra.tcmpregnant.wxapi.WXPayEntryActivity.RECIVE";
    /** Set only by a test's own call. */
    public static boolean paid;

    public final Activity activity;

    public WxPayHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(WXPreOrder order, int payFrom) {
        Intent intent = new Intent(ACTION_RESULT);
        // 0 when paid, -2 otherwise; receivers compare against these numbers.
        intent.putExtra("payErrCode", paid ? 0 : -2);
        intent.putExtra("payFrom", payFrom);
        // order must not be null; its order_id comes back as logid.
        intent.putExtra("logid", order.order_id);
        // Only receivers registered with LocalBroadcastManager in this process get it.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}
