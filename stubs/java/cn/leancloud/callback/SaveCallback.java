// Stands in for LeanCloud's cn.leancloud.callback.SaveCallback.
package cn.leancloud.callback;

import cn.leancloud.AVException;

public abstract class SaveCallback<T> extends AVCallback<T> {
    public abstract void done(AVException e);

    @Override
    protected void internalDone0(T t, AVException e) {
        done(e);
    }
}
