package app.share.pay;

import android.app.Activity;

import com.evnotra.tcmpregnant.util.pay.AlipayOrder;

/**
 * Pays an Alipay order and reports the outcome to the listener. The Alipay SDK is not served, so
 * this stand-in reaches no one: every payment ends unpaid (onPayFailed) unless a test has set
 * {@link #paid}.
 */
public class AlipayHelper {
    /** Set only by a test's own call. */
    public static boolean paid;

    public final Activity activity;
    public PayListener payListener;

    public AlipayHelper(Activity activity) {
        this.activity = activity;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public void pay(AlipayOrder order) {
        // Without a listener nothing happens, so setPayListener must come before pay.
        if (payListener == null) return;
        // onPaying is never called here; the answer arrives at once on the caller's thread.
        if (paid) {
            payListener.onPaySuccess();
        } else {
            payListener.onPayFailed();
        }
    }

    /** The failure callback has two spellings among the listeners: either one may be overridden. */
    public interface PayListener {
        void onPaying();

        void onPaySuccess();

        /**
         * Listeners that override only onPayFail still hear failures through this forward.
         */
        default void onPayFailed() {
            onPayFail();
        }

        default void onPayFail() {
        }
    }
}
