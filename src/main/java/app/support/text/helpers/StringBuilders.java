package app.support.text.helpers;

import app.sdk.ApiError;
import app.sdk.UiListener;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * Small text-building shortcuts, the error callback of the QQ share checks, and fire-and-forget
 * background work.
 */
public class StringBuilders {

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** The parts one after another, in a builder to append more to. */
    public static StringBuilder join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        // No separator is added and null parts show as "null", e.g. join("a", 1, null) gives
        // "a1null".
        for (Object part : parts) sb.append(part);
        return sb;
    }

    public static String format(Object... parts) {
        return join(parts).toString();
    }

    public static String concat(Object... parts) {
        return join(parts).toString();
    }

    /** Reports a failed check to the listener, if there is one. */
    public static void callbackError(int code, String message, String detail, UiListener listener) {
        // With a null listener the error is dropped without notice.
        if (listener != null) {
            listener.onError(new ApiError(code, message, detail));
        }
    }

    /** Runs the work on the io scheduler; a failure is only printed. */
    public static void subscribe(Completable work) {
        // The Disposable is not kept, so the work cannot be cancelled once started.
        work.subscribeOn(Schedulers.io()).subscribe(() -> {
        }, Throwable::printStackTrace);
    }
}
