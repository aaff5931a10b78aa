/*
 * Callbacks a web view host uses to report page loading and titles, to let an implementer
 * intercept requests or take over URL loads, and to handle requests for a new window.
 */
package com.evnotra.tcmpregnant.widget.webview;

import android.os.Message;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface OnWebViewCallBackListener {
  WebResourceResponse shouldInterceptRequest(String url);

  boolean shouldOverrideUrlLoading(WebView view, String url);

  void onProgress(WebView view, int progress);

  void onPageFinished(WebView view, String url);

  void onPageStarted(WebView view, String url);

  void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

  void onReceivedTitle(WebView view, String title);

  boolean onUrlLoading(String url);

  void onCreateWindow(WebView view, Message msg, String url);
}
