// Stands in for LeanCloud's cn.leancloud.AVUser: users live in this process (the _User class that
// AVQuery searches). A run adds users with signUp(); logIn() of an unknown name registers it, as the
// app's backend would have done on LeanCloud.
package cn.leancloud;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVUser {
    static final List<AVUser> USERS = new ArrayList<>();

    private final Map<String, Object> data = new HashMap<>();
    private String password;

    public void setUsername(String username) {
        put("username", username);
    }

    public String getUsername() {
        return getString("username");
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public String getString(String key) {
        Object value = data.get(key);
        return value == null ? null : value.toString();
    }

    /** Stores this user, replacing one of the same username. */
    public void signUp() {
        synchronized (USERS) {
            AVUser old = find(getUsername());
            if (old != null) USERS.remove(old);
            USERS.add(this);
        }
    }

    public static Observable<AVUser> logIn(String username, String password) {
        return Observable.fromCallable(() -> {
            AVUser user;
            synchronized (USERS) {
                user = find(username);
                if (user == null) {
                    user = new AVUser();
                    user.setUsername(username);
                    USERS.add(user);
                } else if (user.password != null && !user.password.equals(password)) {
                    throw new AVException(210, "The username and password mismatch.");
                }
                user.password = password;
            }
            return user;
        });
    }

    /** Drops every account, as for a new app. */
    public static void clear() {
        synchronized (USERS) {
            USERS.clear();
        }
    }

    static List<AVUser> all() {
        synchronized (USERS) {
            return new ArrayList<>(USERS);
        }
    }

    private static AVUser find(String username) {
        for (AVUser user : USERS) {
            if (username != null && username.equals(user.getUsername())) return user;
        }
        return null;
    }
}
