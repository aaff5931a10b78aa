// Stands in for LeanCloud's cn.leancloud.callback.AVCallback.
package cn.leancloud.callback;

import cn.leancloud.AVException;

public abstract class AVCallback<T> {
    public void internalDone(T t, AVException e) {
        internalDone0(t, e);
    }

    protected abstract void internalDone0(T t, AVException e);
}
