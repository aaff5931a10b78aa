package app.buoy.client;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Runs on the main looper when the 3000 ms bind timer fires.
 */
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
        // Unbinds first, which resets bindState to 0 whenever the context is still alive, so the
        // check below only sees 1 when the context is gone.
        client.unbindService();
        Log.e("BuoyServiceApiClient", "In connect buoy service, bind service time out");
        if (client.bindState == 1) {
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
