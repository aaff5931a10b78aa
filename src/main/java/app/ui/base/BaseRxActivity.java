package app.ui.base;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 增加了RxJava2和RxLifecycle2绑定Activity生命周期的方法
 */
@SuppressLint("Registered")
public class BaseRxActivity extends d.a.k.m_2 implements f.p.a.a_2<ActivityEvent> {

    /**
     * Receives events only from this class's callbacks.
     */
    public final i.a.c0.a_2<ActivityEvent> lifecycleSubject = new i.a.c0.a_2<>();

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
        // Teardown events precede super so bound work ends before the activity changes state.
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
    public final <T> f.p.a.b<T> a(ActivityEvent untilEvent) {
        return f.h.c.i.a.a_2.a(lifecycleSubject, untilEvent);
    }
}
