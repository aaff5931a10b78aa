// Stands in for LeanCloud's cn.leancloud.callback.FindCallback.
package cn.leancloud.callback;

import cn.leancloud.AVException;

import java.util.List;

public abstract class FindCallback<T> extends AVCallback<List<T>> {
    public abstract void done(List<T> list, AVException e);

    @Override
    protected void internalDone0(List<T> list, AVException e) {
        done(list, e);
    }
}
