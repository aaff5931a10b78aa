// Stand-in for the Huawei game buoy service's AIDL interface
// com.huawei.gamebox.plugin.gameservice.service.IGameBuoyService (HMS game SDK, not served). There is no
// Huawei service here: asInterface answers null (not installed) for any binder except a service object a
// run hands in, a Stub (for example through Robolectric's ShadowApplication.setComponentNameAndServiceForBindService).
package com.huawei.gamebox.plugin.gameservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface IGameBuoyService {
    void request(RequestInfo requestInfo, ICallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IGameBuoyService {
        public static IGameBuoyService asInterface(IBinder binder) {
            // Unlike AIDL, a remote binder gives null, not a proxy.
            return binder instanceof IGameBuoyService ? (IGameBuoyService) binder : null;
        }
    }
}
