// Stands in for LeanCloud's cn.leancloud.AVInstallation: one installation per process with its own
// id; saving only marks it saved.
package cn.leancloud;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.UUID;

public class AVInstallation {
    private static final AVInstallation CURRENT = new AVInstallation();
    private final String installationId = UUID.randomUUID().toString().replace("-", "");
    public boolean saved;

    public static AVInstallation getCurrentInstallation() {
        return CURRENT;
    }

    public String getInstallationId() {
        return installationId;
    }

    public Observable<AVInstallation> saveInBackground() {
        return Observable.fromCallable(() -> {
            saved = true;
            return this;
        }).observeOn(AndroidSchedulers.mainThread());
    }
}
