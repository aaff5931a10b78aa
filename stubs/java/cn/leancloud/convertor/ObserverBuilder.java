// Stands in for LeanCloud's cn.leancloud.convertor.ObserverBuilder: turns a callback into an RxJava 2
// Observer.
package cn.leancloud.convertor;

import cn.leancloud.AVException;
import cn.leancloud.callback.AVCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ObserverBuilder {
    public static <T> Observer<T> buildSingleObserver(final AVCallback<T> callback) {
        return new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(T t) {
                callback.internalDone(t, null);
            }

            @Override
            public void onError(Throwable e) {
                callback.internalDone(null, e instanceof AVException ? (AVException) e : new AVException(e));
            }

            @Override
            public void onComplete() {
            }
        };
    }
}
