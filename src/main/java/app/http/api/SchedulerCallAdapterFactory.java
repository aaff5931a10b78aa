/*
 * Adapts Retrofit calls to RxJava 2 so that each request subscribes on the io scheduler.
 * Observable results are also delivered on the Android main thread.
 */
package app.http.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** Server calls run on the io scheduler and deliver on the main thread. */
public class SchedulerCallAdapterFactory extends CallAdapter.Factory {

    /**
     * createWithScheduler makes each adapted call subscribe on Schedulers.io().
     */
    public final RxJava2CallAdapterFactory rxFactory = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<Object, ?> adapter = (CallAdapter<Object, ?>) rxFactory.get(returnType, annotations, retrofit);
        // A null adapter means the return type is not an Rx type. Non-Observable Rx types keep the
        // io scheduler but get no main-thread delivery.
        if (adapter == null || getRawType(returnType) != Observable.class) return adapter;
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return adapter.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                // The call already runs on io; observeOn moves onNext, onError and onComplete to
                // the main thread.
                return ((Observable<?>) adapter.adapt(call)).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
