package com.evnotra.tcmpregnant.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.evnotra.tcmpregnant.ui.other.CommonActivity;

import support.res.ImageLoader;

import ui.util.NotifyLayoutHolder;

import org.json.JSONException;

public class SimpleOnWebViewCallBack implements OnWebViewCallBackListener {
  @Override
  public WebResourceResponse shouldInterceptRequest(String url) {
    return null;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Context context = view.getContext();
    url = Uri.decode(url);
    url = NotifyLayoutHolder.normalizeUrl(url);
    Log.d("test", "url:" + url);

    if (url.startsWith("bzinner://")) {
      try {
        ImageLoader.handleInnerUrl(context, view, url);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else if (!(url.startsWith("http://") || url.startsWith("https://"))) {
      ImageLoader.openScheme(context, url, null);
    } else {
      int[] ids = ImageLoader.parseIds(url);
      if (ids[0] > 0) {
        CommonActivity.openPost(context, ids[0], ids[1], false);
        if (view.getUrl() == null || view.getContentHeight() == 0) {
          ((Activity) context).finish();
        }
      } else {
        return false;
      }
    }
    return true;
  }

  @Override
  public void onProgress(WebView view, int newProgress) {

  }

  @Override
  public void onPageFinished(WebView view, String url) {
    // The token is handed only to the app's own pages.
    if (JavascriptInterFace.isAppPage(url)) WebViewUtil.insertData(view.getContext(), view);
  }

  @Override
  public void onPageStarted(WebView view, String url) {

  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

  }

  @Override
  public void onReceivedTitle(WebView view, String s) {

  }

  @Override
  public boolean onUrlLoading(String url) {
    return false;
  }

  @Override
  public void onCreateWindow(WebView view, Message msg, String url) {
    CommonActivity.openUrl(view.getContext(), url);
  }
}
