/*
 * Wraps an Observable so that a progress dialog, which the user cannot cancel, appears when it is
 * subscribed and closes once it completes, fails or is disposed. The dialog is kept in a field
 * between show and dismiss. When showDialog is false or there is no activity, the stream passes
 * through untouched.
 */
package app.http.api;

import android.app.Activity;
import android.app.ProgressDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Shows a progress dialog from subscription until the request ends or is disposed:
 * observable.compose(new DialogSubscriber(activity)).subscribe(observer).
 */
public class DialogSubscriber<T> implements ObservableTransformer<T, T> {

    public final Activity activity;
    public final String message;
    public final boolean showDialog;
    public ProgressDialog dialog;

    public DialogSubscriber(Activity activity) {
        this(activity, null, true);
    }

    public DialogSubscriber(Activity activity, String message) {
        this(activity, message, true);
    }

    public DialogSubscriber(Activity activity, String message, boolean showDialog) {
        this.activity = activity;
        this.message = message;
        this.showDialog = showDialog;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Returning upstream as is adds no callbacks, so such a transformer costs nothing.
        if (!showDialog || activity == null) return upstream;
        // doFinally covers completion, error and disposal alike, so the dialog closes on every way
        // the request ends.
        return upstream.doOnSubscribe(d -> show()).doFinally(this::dismiss);
    }

    public void show() {
        // A dialog built for a finishing activity would fail to attach to its window, so none is
        // shown.
        if (activity.isFinishing()) return;
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message == null ? "加载中..." : message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        // Clearing the field before dismissing makes a second call do nothing, because shown is
        // then null.
        ProgressDialog shown = dialog;
        dialog = null;
        if (shown != null && shown.isShowing() && !activity.isFinishing()) {
            // doFinally may run on whatever thread ended the stream, so the dismissal is posted to
            // the UI thread.
            activity.runOnUiThread(shown::dismiss);
        }
    }
}
