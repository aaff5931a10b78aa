/*
 * A queue step that connects the shared client to the remote service. It passes the client's
 * result code to the task callback: 0 goes to onResult, so the queue moves on, and any other code
 * goes to onError.
 */
package app.buoy.client;

import android.content.Context;

public class InitServiceTask extends ServiceTask {
    public Context context;
    public boolean retry;

    /**
     * Named base for init callbacks; it adds nothing to ServiceCallback.
     */
    public abstract static class InitCallback implements BuoyServiceApiClient.ServiceCallback {
        public InitCallback() {
        }
    }

    public InitServiceTask(Context context, boolean retry) {
        this.context = context;
        this.retry = retry;
    }

    @Override
    public void execute(final TaskCallback callback) {
        BuoyServiceApiClient.instance.initService(this.context, this.retry, new InitCallback() {
            @Override
            public void onResult(int result, String value) {
                if (result == 0) {
                    callback.onResult(result, value);
                } else {
                    callback.onError(result, value);
                }
            }
        });
    }
}
