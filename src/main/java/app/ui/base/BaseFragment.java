/*
 * Base fragment that mirrors each Android lifecycle callback into a BehaviorSubject so RxJava
 * streams can be bound to the fragment's lifecycle. It also inflates and ButterKnife-binds the
 * subclass layout, logs page start and end to MobclickAgent, and fans visibility changes out to
 * registered VisibilityListeners. Each public callback delegates to a private notify method that
 * calls the framework super and emits the matching FragmentEvent. Creation-side events call super
 * first and emit second; teardown events emit before super, so bound streams end before the
 * framework tears the fragment down.
 */
package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements Tagged, Finishable, LifecycleProvider<FragmentEvent> {

    /**
     * Context saved in onAttach after the super call; it stays set after detach because onDetach
     * does not clear it.
     */
    public Context attachedContext;

    /**
     * A BehaviorSubject replays the latest event, so a stream subscribing mid-lifecycle still
     * learns the current state.
     */
    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Callers add listeners to this list directly; null entries are skipped by dispatchVisibility.
     */
    public List<VisibilityListener> listeners = new ArrayList<>();

    public boolean isBackEnabled() {
        return false;
    }

    @Override
    public boolean finish() {
        return true;
    }

    /**
     * The name sent to MobclickAgent in both onResume and onPause, so overriding it renames the
     * page start and end together.
     */
    public String getPageName() {
        return getClass().getSimpleName().intern();
    }

    public abstract int getLayoutResId();

    @Override
    public void onAttach(Context context) {
        notifyAttach(context);
        attachedContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        notifyCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        notifyCreateView(view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming shown again dispatches, with fromResume false; hiding sends nothing.
        if (!hidden) {
            dispatchVisibility(false);
        }
    }

    @Override
    public void onStart() {
        notifyStart();
    }

    @Override
    public void onResume() {
        notifyResume();
        MobclickAgent.onPageStart(getPageName());
        // Fired after the RESUME event with fromResume true, so listeners can tell a resume from
        // an un-hide.
        dispatchVisibility(true);
    }

    @Override
    public void onPause() {
        notifyPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onStop() {
        notifyStop();
    }

    @Override
    public void onDestroyView() {
        notifyDestroyView();
    }

    @Override
    public void onDestroy() {
        notifyDestroy();
    }

    @Override
    public void onDetach() {
        notifyDetach();
    }

    @Override
    public final LifecycleTransformer bindUntilEvent(FragmentEvent untilEvent) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, untilEvent);
    }

    @Override
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycleAndroid ends the stream at the event paired with the one current at
        // subscription. For example, a stream subscribed after RESUME ends on PAUSE, and one
        // subscribed after CREATE_VIEW ends on DESTROY_VIEW.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    private void notifyAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    private void notifyCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    private void notifyCreateView(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    private void notifyStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    private void notifyResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    /**
     * Emitting before super.onPause lets bound streams stop while the fragment is still resumed;
     * the same event-then-super order holds for every teardown notifier below.
     */
    private void notifyPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    private void notifyStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    private void notifyDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    private void notifyDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    private void notifyDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    public final void dispatchVisibility(boolean fromResume) {
        for (VisibilityListener listener : listeners) {
            if (listener != null) {
                listener.onVisibilityChanged(fromResume);
            }
        }
    }
}
