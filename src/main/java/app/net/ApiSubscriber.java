package app.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.evnotra.lib.bznettools.CustomerExection;
import com.evnotra.tcmpregnant.common.TcmApplication;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of server calls. A failed answer (CustomerExection, error_code != 0), a failed
 * connection or an unreadable answer all arrive at onError(code, message), which shows the
 * message; subclasses override onNext/onError/onComplete and call super.
 */
public class ApiSubscriber<T> implements Observer<T> {

    /** No connection or the request failed on the way. */
    public static final int CODE_NETWORK_ERROR = -1;
    /** HTTP error status or an answer that is no envelope. */
    public static final int CODE_SERVER_ERROR = -2;

    public Disposable disposable;

    public ApiSubscriber() {
    }

    public static boolean isNetWorkOrServerError(int code) {
        // True only for the two local codes, never for a server's error_code.
        return code == CODE_NETWORK_ERROR || code == CODE_SERVER_ERROR;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept so that a subclass can dispose of the request.
        disposable = d;
    }

    @Override
    public void onNext(T t) {
    }

    public void onSuccess(T t) {
    }

    @Override
    public void onError(Throwable e) {
        // Server codes and messages pass through unchanged. Any IOException counts as a connection
        // failure, and everything else, including parse errors, counts as a server error.
        if (e instanceof CustomerExection) {
            CustomerExection ce = (CustomerExection) e;
            onError(ce.getCode(), ce.getMessage());
        } else if (e instanceof IOException) {
            onError(CODE_NETWORK_ERROR, "网络连接失败");
        } else {
            onError(CODE_SERVER_ERROR, "服务器错误");
        }
    }

    public void onError(int code, String msg) {
        // An empty message, or no application instance, shows nothing.
        if (TextUtils.isEmpty(msg) || TcmApplication.instance == null) return;
        // onError can arrive on any thread, so the toast is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(TcmApplication.instance, msg, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onComplete() {
    }
}
