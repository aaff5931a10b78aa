// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2.RxPermissions, tbruyelle/RxPermissions, not
// served; the app also names it f.n.a.d_2): answers from Context.checkSelfPermission (what the system,
// or Robolectric's ShadowApplication.grantPermissions, has granted) without asking the user.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public class RxPermissions {
    public static final Object TRIGGER = new Object();

    private final Context context;

    public RxPermissions(FragmentActivity activity) {
        context = activity;
    }

    public RxPermissions(Fragment fragment) {
        context = fragment.getContext();
    }

    /** Maps each upstream item to whether all the permissions are granted. */
    public <T> ObservableTransformer<T, Boolean> ensure(final String... permissions) {
        return upstream -> upstream.map(o -> {
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    return false;
                }
            }
            return true;
        });
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.just(TRIGGER).compose(ensure(permissions));
    }

    public boolean isGranted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
