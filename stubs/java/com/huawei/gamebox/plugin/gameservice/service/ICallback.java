// Stand-in for the Huawei game buoy service's AIDL callback
// com.huawei.gamebox.plugin.gameservice.service.ICallback (HMS game SDK, not served): how the service answers.
package com.huawei.gamebox.plugin.gameservice.service;

import android.os.Binder;
import android.os.RemoteException;

public interface ICallback {
    void onInit(int result) throws RemoteException;

    void response(String transId, String body) throws RemoteException;

    void openView(String taskId) throws RemoteException;

    /**
     * Unlike an AIDL Stub, no asInterface or transaction dispatch.
     */
    abstract class Stub extends Binder implements ICallback {
    }
}
