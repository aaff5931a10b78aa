package app.sdk;

/**
 * The answer of a QQ sign-in or share: done, failed or cancelled (like the QQ SDK's IUiListener).
 */
public interface UiListener {
    /**
     * The response's type is for the caller to check.
     */
    void onComplete(Object response);

    void onError(ApiError error);

    void onCancel();
}
