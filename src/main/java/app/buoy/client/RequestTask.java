/*
 * A queue step that sends one RequestInfo to the bound remote service, using the client's callback
 * stub for the answer. The result callback is stored under the method name before the call, and
 * the stub's response method finds it through the response's transId.
 */
package app.buoy.client;

import android.os.RemoteException;
import android.util.Log;

import com.huawei.gamebox.plugin.gameservice.service.RequestInfo;

public class RequestTask extends ServiceTask {
    public RequestInfo requestInfo;

    public abstract static class RequestCallback implements BuoyServiceApiClient.ServiceCallback {
        public RequestCallback() {
        }
    }

    public RequestTask(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    @Override
    public void execute(final TaskCallback callback) {
        BuoyServiceApiClient instance = BuoyServiceApiClient.instance;
        RequestCallback resultCallback = new RequestCallback() {
            @Override
            public void onResult(int result, String value) {
                if (result == 0) {
                    callback.onResult(result, value);
                } else {
                    callback.onError(result, value);
                }
            }
        };
        // Without a bound service the task fails at once with code 2, and nothing is stored.
        if (instance.service == null) {
            Log.e("BuoyServiceApiClient", "remote service is not binded");
            resultCallback.onResult(2, null);
            return;
        }
        try {
            Log.i("BuoyServiceApiClient", "request:" + requestInfo.getMethod());
            // Registering before the call means a response that arrives before request returns
            // still finds its callback.
            instance.pendingCallbacks.put(requestInfo.getMethod(), resultCallback);
            instance.service.request(requestInfo, instance.callback);
        } catch (RemoteException ex) {
            Log.e("BuoyServiceApiClient", "call remoteService.request meet exception");
            // A failed remote call reports 2 and clears the service reference, so the next
            // initService binds again.
            resultCallback.onResult(2, null);
            instance.service = null;
        }
    }
}
