/*
 * Handles the delayed message 2 that bindService schedules 3000 ms after a bind starts. It tears
 * the binding down and, if the bind was still in progress, either retries through the transfer
 * activity or answers queued callers with code 10.
 */
package app.buoy.client;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class BindTimeoutCallback implements Handler.Callback {
    public final BuoyServiceApiClient client;

    public BindTimeoutCallback(BuoyServiceApiClient client) {
        this.client = client;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null || msg.what != 2) {
            return false;
        }
        // The state is read before unbinding, which resets it to 0.
        int bindState = client.bindState;
        client.unbindService();
        Log.e("BuoyServiceApiClient", "In connect buoy service, bind service time out");
        // Any state other than 1 is only unbound; nothing is retried or reported.
        if (bindState == 1) {
            client.bindState = 0;
            if (client.retryOnFail) {
                client.retryConnect();
            } else {
                client.notifyPending(10);
            }
        }
        return true;
    }
}
