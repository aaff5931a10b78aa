/*
 * Sets up a WebView for app pages with JavaScript, cookies, caching, a custom user agent and this
 * package's client classes. It registers one JavascriptInterFace object under two JavaScript
 * names. Each constructor runs init and then initEvent. A listener added through
 * addOnWebViewCallBackListener is registered with both clients, so it receives loading events and
 * page-chrome events alike. Every load and reload first picks a cache mode from the current
 * network state.
 */
package com.evnotra.tcmpregnant.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import support.res.AppHelper;

import app.core.lib.common.utils.NetworkUtil;

import java.util.Map;

public class CustomWebView extends WebView {

    public JavascriptInterFace jsInterface; //源生与h5交互接口
    public CustomWebViewClient client; //自定义webviewClient
    public CustomWebChromeClient chromeClient; //自定义WebChromeClient
    public boolean canScrollHor = false; //是否可以左右滑动

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initEvent();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initEvent();
    }

    public CustomWebView(Context context) {
        super(context);
        init();
        initEvent();
    }

    /**
     * JavaScript may open windows and multiple windows are supported, which lets
     * CustomWebChromeClient.onCreateWindow run. Pages get a wide viewport without the zoomed-out
     * overview, and mixed content is blocked where that setting exists (Lollipop and later).
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void init() {
        WebSettings settings = getSettings();
        //支持脚本
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        //自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //自适应页面
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(false);
        //自动保存密码
        settings.setSaveFormData(true);

        // CookieManager is a process-wide singleton, so this setting applies to every WebView in
        // the app.
        CookieManager.getInstance().setAcceptCookie(true);

        settings.setAppCacheEnabled(true);
        // The application cache is kept in the app's own cache directory.
        settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true); //设置支持缩放
        settings.setSupportMultipleWindows(true);//多窗口
        settings.setMediaPlaybackRequiresUserGesture(false);//自动播放音频
        setLongClickable(true);
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        setDrawingCacheEnabled(true);

        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        setUserAgentString(settings);


        client = new CustomWebViewClient();
        setWebViewClient(client);

        chromeClient = new CustomWebChromeClient();
        setWebChromeClient(chromeClient);

        // The same object is exposed under both names, so pages using either name reach the same
        // methods.
        jsInterface = new JavascriptInterFace(this);
        addJavascriptInterface(jsInterface, "Crazy");
        addJavascriptInterface(jsInterface, "bzinner");

    }

    private void initEvent() {
        // 长按保存图片
        this.setOnLongClickListener(v -> {
            WebViewUtil.showSaveImageDialog(CustomWebView.this);
            return false;
        });

        setOnKeyListener((v, keyCode, event) -> {
            // The key is consumed only on ACTION_DOWN while history exists. The up event, and Back
            // with no history left, fall through to the host.
            if (canGoBack() && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                goBack();
                return true;
            } else {
                return false;
            }
        });
        // Downloads are not handled inside the WebView; the URL is passed to whatever app handles
        // ACTION_VIEW for it.
        setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
        });

    }

    /**
     * Relies on init having created both clients, which every constructor ensures.
     */
    public void addOnWebViewCallBackListener(OnWebViewCallBackListener onWebViewCallBackListener) {
        client.addOnWebViewCallBackListeners(onWebViewCallBackListener);
        chromeClient.addOnWebViewCallBackListeners(onWebViewCallBackListener);
    }

    public void setCanScrollHor(boolean canScrollHor) {
        this.canScrollHor = canScrollHor;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // When the flag is set, this view reports that it can always scroll horizontally, so
        // enclosing views that check this before taking a horizontal drag leave it to the page.
        return canScrollHor || super.canScrollHorizontally(direction);
    }

    public void setUserAgentString(WebSettings settings) {
        settings.setUserAgentString(AppHelper.buildUserAgent(this.getContext(), settings.getUserAgentString()));
    }


    public JavascriptInterFace getJsInterface() {
        return jsInterface;
    }

    /*****************************
     * 重写加载网址接口
     *************************************/
    @Override
    public void loadUrl(String url) {
        // Online, normal HTTP caching applies. Offline, a cached copy is used even if stale, and
        // the network is tried only when nothing is cached.
        if (NetworkUtil.isNetworkConnected(getContext())) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        super.loadUrl(url);

    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (NetworkUtil.isNetworkConnected(getContext())) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        super.loadUrl(url, additionalHttpHeaders);
    }


    @Override
    public void reload() {
        if (NetworkUtil.isNetworkConnected(getContext())) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        super.reload();
    }
}
