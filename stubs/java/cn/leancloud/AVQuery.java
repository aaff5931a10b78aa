// Stands in for LeanCloud's cn.leancloud.AVQuery: searches the in-process _User class (AVUser);
// results arrive on the Android main thread, as the served SDK delivers them.
package cn.leancloud;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVQuery<T> {
    private final String className;
    private final Map<String, Collection<?>> containedIn = new HashMap<>();

    public AVQuery(String className) {
        this.className = className;
    }

    public AVQuery<T> whereContainedIn(String key, Collection<?> values) {
        containedIn.put(key, values);
        return this;
    }

    @SuppressWarnings("unchecked")
    public Observable<List<T>> findInBackground() {
        return Observable.fromCallable(() -> {
            List<T> found = new ArrayList<>();
            // Only _User is searched, in memory. Any other class gives an empty list, unlike
            // LeanCloud, which asks its server for any class.
            if ("_User".equals(className)) {
                for (AVUser user : AVUser.all()) {
                    if (matches(user)) found.add((T) user);
                }
            }
            return found;
        }).observeOn(AndroidSchedulers.mainThread());
    }

    private boolean matches(AVUser user) {
        for (Map.Entry<String, Collection<?>> entry : containedIn.entrySet()) {
            boolean found = false;
            for (Object value : entry.getValue()) {
                found |= String.valueOf(value).equals(user.getString(entry.getKey()));
            }
            if (!found) return false;
        }
        return true;
    }
}
