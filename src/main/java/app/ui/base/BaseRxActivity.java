/*
 * Activity base that pushes each lifecycle callback into a BehaviorSubject and exposes it through
 * RxLifecycle's LifecycleProvider, so streams can be cut off at a chosen or matching
 * ActivityEvent. Start-side events are emitted after super and stop-side events before super. That
 * way subscribers ending at PAUSE, STOP or DESTROY are disposed while the activity is still in the
 * earlier state.
 */
package app.ui.base;

import android.annotation.SuppressLint;
import android.os.Bundle;

import core.ui.BaseActivity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 增加了RxJava2和RxLifecycle2绑定Activity生命周期的方法
 */
@SuppressLint("Registered")
public class BaseRxActivity extends BaseActivity implements LifecycleProvider<ActivityEvent> {

    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent untilEvent) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, untilEvent);
    }

    @Override
    public final Observable<ActivityEvent> lifecycle() {
        // hide() hands out the events read-only, so callers cannot push events of their own into
        // the subject.
        return lifecycleSubject.hide();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the counterpart of the current event, such as DESTROY for a stream
        // subscribed after CREATE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }
}
