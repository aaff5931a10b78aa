/*
 * Keeps one shared connection to a remote game buoy service. Callers of initService are queued
 * while a bind runs, and all of them are answered once the connection succeeds, fails or times
 * out. Bind outcomes arrive through serviceConnection, and failures and timeouts through
 * bindService and BindTimeoutCallback; these may call retryConnect to launch a transfer activity
 * and bind again 300 ms later. Requests register callbacks in pendingCallbacks, and the remote
 * service answers through the callback stub, which routes each response by key. bindState, service
 * and the timeout handler are shared by all these paths.
 */
package app.buoy.client;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.appmarket.component.buoycircle.impl.utils.PackageManagerHelper;
import com.huawei.gamebox.plugin.gameservice.service.ICallback;
import com.huawei.gamebox.plugin.gameservice.service.IGameBuoyService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuoyServiceApiClient {
    /**
     * Single shared client, used by both tasks, the stub's openView and the timeout callback.
     */
    public static volatile BuoyServiceApiClient instance = new BuoyServiceApiClient();
    /**
     * A null or empty value falls back to the default package in getServicePackage.
     */
    public String servicePackage;
    /**
     * Created on the first successful bind request and set back to null by cancelTimeout and
     * unbindService.
     */
    public Handler timeoutHandler = null;
    public IGameBuoyService service = null;
    /**
     * Set by initService when it starts a bind. retryConnect clears it, so a failure of the
     * retried bind reports code 10 instead of retrying again.
     */
    public boolean retryOnFail = false;
    // 0: not bound, 1: binding in progress, 2: bound
    public int bindState = 0;
    public String appPackage;


    /**
     * Binder stub passed to the remote service with every request; the service calls back into it
     * from its own process.
     */
    public ICallback callback = new ICallback.Stub() {
        @Override
        public void onInit(int result) throws RemoteException {
        }

        @Override
        public void response(String transId, String body) throws RemoteException {
            Log.i("BuoyServiceApiClient", "response:" + transId);
            // A response that arrives while not bound is only logged; it is still routed below.
            if (bindState != 2) {
                Log.e("BuoyServiceApiClient", "response not bind, method:" + transId);
            }
            try {
                if (TextUtils.isEmpty(transId)) {
                    return;
                }
                // The callback stays in the map after use; a later request for the same method
                // overwrites it.
                ServiceCallback callback = pendingCallbacks.get(transId);
                if (callback != null) {
                    callback.onResult(0, body);
                }
            } catch (Exception ex) {
                Log.e("BuoyServiceApiClient", "handle the response meet exception");
            }
        }

        @Override
        public void openView(String taskId) throws RemoteException {
            Log.i("BuoyServiceApiClient", "openView:" + taskId);
            if (contextRef == null) {
                Log.e("BuoyServiceApiClient", "mContext is null");
                return;
            }
            // The view is opened remotely only when this check on appPackage fails.
            if (!PackageManagerHelper.a(contextRef.get(), appPackage)) {
                Log.i("BuoyServiceApiClient", "remote open the view:" + taskId);
                // contextRef.get() may return null once the context is collected; the holder's
                // null check covers that case.
                ContextHolder contextHolder = new ContextHolder(contextRef.get());
                if (contextHolder.context != null) {
                    try {
                        Intent intent = new Intent("com.huawei.gamebox.transferactivity");
                        intent.setPackage(BuoyServiceApiClient.instance.getServicePackage());
                        // setAction replaces the action given to the constructor, so the intent
                        // carries ACTION_OPEN_VIEW along with the task id.
                        intent.setAction("com.huawei.gamebox.ACTION_OPEN_VIEW");
                        intent.putExtra("taskId", taskId);
                        if (!(contextHolder.context instanceof Activity)) {
                            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
                            // non-Activity context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        contextHolder.context.startActivity(intent);
                    } catch (Exception ex) {
                        Log.e("f.h.b.a.a.b.e.c", "start transfer activity meet exception");
                    }
                } else {
                    Log.e("f.h.b.a.a.b.e.c", "openExternalView mContext is null");
                }
            }
            // Whether or not the view was opened remotely, an Activity context runs the onStart
            // action, posted to its UI thread.
            if (contextRef.get() != null && contextRef.get() instanceof Activity) {
                Activity activity = (Activity) contextRef.get();
                StateAction stateAction = BuoySdkApi.stateCallbacks.onStart;
                if (stateAction != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stateAction.run();
                        }
                    });
                }
            }
        }
    };
    /**
     * Weak so the client does not keep the caller's context alive. It is replaced on every
     * accepted initService call and is null until the first one.
     */
    public WeakReference<Context> contextRef;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.i("BuoyServiceApiClient", "onServiceConnected()...");
            // The timeout is cancelled first so BindTimeoutCallback cannot unbind a connection
            // that has just arrived.
            cancelTimeout(BuoyServiceApiClient.this);
            service = IGameBuoyService.Stub.asInterface(iBinder);
            if (service == null) {
                Log.e("BuoyServiceApiClient", "create the remoteService failed");
                // A null interface answers queued callers with code 2; the next init binds again.
                bindState = 0;
                notifyPending(2);
                return;
            }
            bindState = 2;
            notifyPending(0);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.i("BuoyServiceApiClient", "onServiceDisconnected()...");
            service = null;
            // Resetting to 0 makes the next initService bind again. Queued init callers are not
            // answered here.
            bindState = 0;
            StateAction onStop = BuoySdkApi.stateCallbacks.onStop;
            if (onStop != null) {
                onStop.run();
            }
        }
    };
    /**
     * Request callbacks keyed by method name, filled by RequestTask and looked up by the transId
     * of each response.
     */
    public Map<String, ServiceCallback> pendingCallbacks = new HashMap<>();
    /**
     * initService callers waiting on the current bind; notifyPending answers them and clears the
     * list.
     */
    public List<ServiceCallback> callbackQueue = new ArrayList<>();

    /**
     * A null context or callback is only logged, and no result is delivered. If already connected,
     * the callback gets 0 at once. Otherwise it joins the queue, and a bind starts only when none
     * is in progress. Concurrent callers therefore share one bind, and the retry flag given by the
     * first of them.
     */
    public void initService(Context context, boolean retryOnFail, ServiceCallback callback) {
        if (context == null) {
            Log.e("BuoyServiceApiClient", "param context is null");
            return;
        }
        if (callback == null) {
            Log.e("BuoyServiceApiClient", "param handler is null");
            return;
        }
        contextRef = new WeakReference<>(context);
        if (service != null) {
            callback.onResult(0, null);
        } else {
            callbackQueue.add(callback);
            if (bindState != 1) {
                this.retryOnFail = retryOnFail;
                bindService();
            }
        }
    }

    /**
     * Marks the bind as in progress, asks the application context to bind with BIND_AUTO_CREATE,
     * and arms a 3000 ms timeout. If the context has been collected, nothing is bound and no
     * timeout is armed.
     */
    public final void bindService() {
        bindState = 1;
        Log.i("BuoyServiceApiClient", "start to bind service");
        Context context = contextRef.get();
        if (context != null) {
            Intent remoteService = new Intent("com.huawei.gamebox.GAME_BUOY_SERVICE");
            remoteService.setPackage(getServicePackage());
            // The application context is used so the binding does not depend on the caller's
            // lifetime.
            if (!context.getApplicationContext().bindService(remoteService, serviceConnection, Context.BIND_AUTO_CREATE)) {
                // A refused bind is handled the same way as a timeout: retry through the transfer
                // activity, or answer queued callers with 10.
                Log.e("BuoyServiceApiClient", "bindService result is false!");
                bindState = 0;
                if (retryOnFail) {
                    retryConnect();
                } else {
                    notifyPending(10);
                }
            } else {
                if (timeoutHandler != null) {
                    // Removing any earlier message 2 keeps only one timeout pending for the new
                    // bind.
                    timeoutHandler.removeMessages(2);
                } else {
                    timeoutHandler = new Handler(Looper.getMainLooper(), new BindTimeoutCallback(this));
                }
                // message 2 signals a bind timeout
                timeoutHandler.sendEmptyMessageDelayed(2, 3000L);
            }
            return;
        }
        Log.e("BuoyServiceApiClient", "bindService fail for context is null!");
    }

    /**
     * Starts the service package's transfer activity and then binds again. A failure to start the
     * activity is logged, and the bind is still retried.
     */
    public final void retryConnect() {
        retryOnFail = false;
        Context context = contextRef.get();
        if (context != null) {
            try {
                Intent intent = new Intent("com.huawei.gamebox.transferactivity");
                intent.setPackage(getServicePackage());
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (Exception ex) {
                Log.e("BuoyServiceApiClient", "start transfer activity meet exception");
            }
            // The bind is retried after 300 ms on the main thread, giving the transfer activity
            // time to start the service.
            new Handler(Looper.getMainLooper()).postDelayed(BuoyServiceApiClient.this::bindService, 300);
            return;
        }
        Log.e("BuoyServiceApiClient", "retryAidl fail for context is null!");
    }

    /**
     * Cancels the timeout, unbinds through the application context, and resets service and
     * bindState to not bound. Unbinding a connection that is not registered throws
     * IllegalArgumentException, which the catch below absorbs.
     */
    public void unbindService() {
        if (contextRef == null) {
            Log.e("BuoyServiceApiClient", "mContext is null");
            return;
        }
        Context context = contextRef.get();
        // A collected context cannot unbind, so only the local state is reset.
        if (context == null) {
            Log.e("BuoyServiceApiClient", "mContext is null, terminate failed");
            service = null;
            bindState = 0;
            return;
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(2);
            timeoutHandler = null;
        }
        if (serviceConnection == null) {
            Log.e("BuoyServiceApiClient", "serverConnection is null");
        }
        try {
            context.getApplicationContext().unbindService(serviceConnection);
        } catch (Exception ex) {
            Log.e("BuoyServiceApiClient", "unbind service meet exception");
        }
        service = null;
        bindState = 0;
    }

    /**
     * Returns the configured package, or the default package when it is null or empty.
     */
    public String getServicePackage() {
        if (TextUtils.isEmpty(servicePackage)) {
            return "com.huawei.appmarket";
        }
        return servicePackage;
    }

    /**
     * Answers every queued init callback with the same code and a null value, then empties the
     * queue. Codes used are 0 for connected, 2 for a null service interface, and 10 for a refused
     * or timed-out bind.
     */
    public final void notifyPending(int result) {
        for (ServiceCallback callback : callbackQueue) {
            if (callback != null) {
                callback.onResult(result, null);
            }
        }
        callbackQueue.clear();
    }

    /**
     * Code 0 means success and any other code is an error; both tasks split results this way.
     */
    public interface ServiceCallback {
        void onResult(int code, String value);
    }

    /**
     * Also drops the handler, so the next bind creates a fresh one.
     */
    public static void cancelTimeout(BuoyServiceApiClient client) {
        if (client.timeoutHandler != null) {
            client.timeoutHandler.removeMessages(2);
            client.timeoutHandler = null;
        }
    }
}
