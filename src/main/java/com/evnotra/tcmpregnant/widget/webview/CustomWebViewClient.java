/*
 * Passes page-loading events to registered OnWebViewCallBackListener objects and tracks whether
 * the current main-frame load has failed. For request interception and URL overrides, listeners
 * are asked in order and the first non-null response or true result wins. onPageStarted clears the
 * error flag and records the URL, error callbacks set the flag, and onPageFinished notifies
 * listeners only if no error was seen since the start. Every SSL error cancels the load.
 */
package com.evnotra.tcmpregnant.widget.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

public class CustomWebViewClient extends WebViewClient {

    /**
     * Static and bound to the main looper, so it is shared by all instances and runs error
     * callbacks on the UI thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by main-frame errors and cleared at each page start; it decides whether onPageFinished
     * reaches the listeners.
     */
    public boolean error = false;
    // The main frame's page as last started; the bridge reads it off the UI thread.
    public volatile String pageUrl;

    public ArrayList<OnWebViewCallBackListener> onWebViewCallBackListeners = new ArrayList<>();


    public void addOnWebViewCallBackListeners(OnWebViewCallBackListener onWebViewCallBackListener) {
        if (onWebViewCallBackListener != null) {
            onWebViewCallBackListeners.add(onWebViewCallBackListener);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // WebView calls this off the UI thread, so listeners must cope with that. The first
        // non-null response is returned and later listeners are not asked.
        for (OnWebViewCallBackListener onWebViewCallBackListener : onWebViewCallBackListeners) {
            WebResourceResponse result = onWebViewCallBackListener.shouldInterceptRequest(url);
            if (result != null) return result;
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The first listener that returns true stops the loop and claims the navigation; otherwise
        // the default behaviour applies.
        for (OnWebViewCallBackListener onWebViewCallBackListener : onWebViewCallBackListeners) {
            if (onWebViewCallBackListener.shouldOverrideUrlLoading(view, url)) return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A failed load gives listeners a start and an error but no finish.
        if (!error) {
            for (OnWebViewCallBackListener onWebViewCallBackListener : onWebViewCallBackListeners) {
                onWebViewCallBackListener.onPageFinished(view, url);
            }
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // Cleared before the listeners run, so the flag always describes the load that is starting
        // now.
        error = false;
        pageUrl = url;
        for (OnWebViewCallBackListener onWebViewCallBackListener : onWebViewCallBackListeners) {
            onWebViewCallBackListener.onPageStarted(webView, url);
        }
    }

    @Override
    public void onReceivedError(final WebView webView, int errorCode, String description, String failingUrl) {
        // Below M, this older overload is the only error report, so listeners hear from it only
        // there. From M on, the request-based overload below reports the error, and its default
        // implementation forwards main-frame errors back here, where only the flag is set.
        error = true;
        super.onReceivedError(webView, errorCode, description, failingUrl);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            for (OnWebViewCallBackListener onWebViewCallBackListener : onWebViewCallBackListeners) {
                onWebViewCallBackListener.onReceivedError(webView, errorCode, description, failingUrl);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceError webResourceError) {
        // A failed image or script leaves the page itself loaded.
        if (!webResourceRequest.isForMainFrame()) return;
        error = true;
        // Posted to the main thread. The description is a CharSequence and is turned into a String
        // for the listeners.
        handler.post(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (OnWebViewCallBackListener onWebViewCallBackListener : onWebViewCallBackListeners) {
                    onWebViewCallBackListener.onReceivedError(webView, webResourceError.getErrorCode(), webResourceError.getDescription().toString(), webResourceRequest.getUrl().toString());
                }
            }
        });
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }


    @Override
    public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
        // A page with an invalid certificate is never loaded; the user is only told why.
        sslErrorHandler.cancel();
        // A dialog needs a live Activity, so for any other context, or one that is finishing, the
        // load is cancelled without a message.
        Activity activity = webView.getContext() instanceof Activity ? ((Activity) webView.getContext()) : null;
        if (activity == null || activity.isFinishing()) {

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
            builder.setTitle("不安全的证书");
            builder.setMessage("您正在访问一个证书无效的地址,已取消访问");
            builder.setPositiveButton(android.R.string.ok, null);
            builder.show();
        }
    }
}
