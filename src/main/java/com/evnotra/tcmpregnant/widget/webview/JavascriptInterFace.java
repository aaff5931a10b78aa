/*
 * Connects page JavaScript in a CustomWebView to the app. Page scripts call its
 * @JavascriptInterface methods to send share requests, read the access token and device details,
 * ask whether a URL scheme can be opened, pick and upload an image, and switch horizontal
 * scrolling. A share request arrives as JSON in getJson and is posted on EventBus. It then goes
 * either through the WeChat authorization check in checkOauth or straight to shareAction, which
 * fills blank fields from the page and shows a platform picker. The WeChat path runs
 * loginWithWeChat, then ShareSDK authorization, then getAccessToken, and reports the outcome as
 * ShareCallback events.
 */
package com.evnotra.tcmpregnant.widget.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evnotra.tcmpregnant.entity.BBSUserInfo;
import com.evnotra.tcmpregnant.entity.ShareCallback;
import com.evnotra.tcmpregnant.entity.ShareContent;
import com.evnotra.tcmpregnant.entity.WeChatLoginOrRegisterParams;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import support.res.ImageLoader;

import ui.util.ActivityUtil;
import app.core.lib.common.utils.NetworkUtil;
import ui.util.ToastUtils;
import app.http.api.BbsApi;
import app.http.api.NetSubscriber;
import app.http.api.UrlConfig;
import app.share.AppPrefs;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptInterFace {
  public CustomWebView webView;
  public Context context;
  /**
   * Holds image strings set through setImgs and returned to the page by getUploadImage; it is null
   * until setImgs is called.
   */
  public String[] imgs;
  /**
   * The flag is static, so setting it false stops the share dialog for every bridge instance. The
   * WeChat-login branch of getJson does not check it.
   */
  public static boolean isShowShareDialog = true;

  /**
   * The context is taken from the web view. checkOauth casts it to Activity, and shareAction only
   * shows its dialog when the context is an Activity, casting it to FragmentActivity.
   */
  public JavascriptInterFace(CustomWebView webView) {
    this.context = webView.getContext();
    this.webView = webView;
  }

  @JavascriptInterface
  public String bzAppCallback() {
    return "dsfdsfdsfsdf";
  }

  @JavascriptInterface
  public void getJson(String jsonData, boolean debug) {
    try {
      jsonData = debug || jsonData == null ? jsonData : URLDecoder.decode(jsonData, "UTF-8");
      if (!TextUtils.isEmpty(jsonData)) {
        Gson gson = new Gson();
        ShareContent shareContent = gson.fromJson(jsonData, ShareContent.class);
        // The request is posted before any branching, so subscribers receive every parsed request,
        // including login ones.
        EventBus.getDefault().post(shareContent);
        // A WeChat login request is recognized either by weixinLogin == 1 or by a type equal to
        // the weixinLogin enum name. It goes through checkOauth whatever isShowShareDialog says.
        if (shareContent.getWeixinLogin() == 1 || shareContent.getType().equals(ShareContent.WebType.weixinLogin.toString())) {
          checkOauth(shareContent);
        } else if (isShowShareDialog) {
          shareAction(shareContent);
        }
        // When debug is 1, the decoded JSON is also shown in a non-cancelable dialog titled with
        // the share title.
        if (shareContent.getDebug() == 1) {
          // Bridge calls come on a background thread; the dialog is shown on the UI thread.
          String message = jsonData;
          webView.post(() -> new AlertDialog.Builder(context).setTitle(shareContent.getTitle()).setMessage(message)
              .setPositiveButton(android.R.string.ok, null).setCancelable(false).create().show());
        }
      } else {
        // A null or empty payload only shows an error toast; nothing is parsed or posted.
        ToastUtils.show("分享出错，请刷新后再试");
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }

  @SuppressWarnings("ConstantConditions")
  private void checkOauth(ShareContent shareContent) {
    BbsApi.getApiService(context).getUserInfo().subscribe(new NetSubscriber<BBSUserInfo>() {
      @Override
      public void onError(int state, String des) {
        if (state != -9998) {
          super.onError(state, des);
        }
      }

      @Override
      public void onNext(BBSUserInfo bbsUserInfo) {
        // Login starts only when the whole oauth chain is present and authorized is 0. A null at
        // any step counts as authorized, so the share goes ahead.
        if (bbsUserInfo != null
            && bbsUserInfo.getOauth() != null
            && bbsUserInfo.getOauth().getWechat() != null
            && bbsUserInfo.getOauth().getWechat().authorized == 0) {
          // 如果本次未授权
          loginWithWeChat((Activity) context);
          return;
        }
        shareAction(shareContent);
        super.onNext(bbsUserInfo);
      }
    });
  }

  /**
   * Sends the WeChat openid and token to bindWeChat with type 1. It posts ShareCallback(3) on
   * success, and ShareCallback(4) on failure after the default error handling.
   */
  private void getAccessToken(Activity activity, String openid, String wechatToken) {
    WeChatLoginOrRegisterParams params = new WeChatLoginOrRegisterParams();
    params.setOpenid(openid);
    params.setToken(wechatToken);
    params.setType(1);
    BbsApi.bindWeChat(activity, params).subscribe(new NetSubscriber<JsonElement>() {
      @Override
      public void onError(int state, String des) {
        super.onError(state, des);
        EventBus.getDefault().post(new ShareCallback(4));
      }

      @Override
      public void onNext(JsonElement jsonElement) {
        EventBus.getDefault().post(new ShareCallback(3));
        super.onNext(jsonElement);
      }
    });
  }

  /**
   * Clears any valid local WeChat authorization and its cookies, with SSO turned off, before
   * authorize(), so the previous account is dropped first. The listener reports the result.
   */
  private void loginWithWeChat(Activity activity) {
    Platform platform = ShareSDK.getPlatform(Wechat.NAME);
    platform.SSOSetting(false);
    //判断之前有没有登录过
    if (platform.isAuthValid()) {
      //删除该平台的本地授权
      ShareSDK.removeCookieOnAuthorize(true);
      platform.removeAccount(true);
    }
    platform.setPlatformActionListener(new PlatformActionListener() {
      @Override
      public void onComplete(Platform completedPlatform, int action, HashMap<String, Object> res) {
        //授权完成且账号信息获取成功后

        String wechatToken = platform.getDb().getToken();
        String openid = platform.getDb().getUserId();

        getAccessToken(activity, openid, wechatToken);

      }

      @Override
      public void onError(Platform platform, int action, Throwable t) {
        //授权期间操作有错误
        EventBus.getDefault().post(new ShareCallback(4));
      }

      @Override
      public void onCancel(Platform platform, int action) {
        //授权要取消
        EventBus.getDefault().post(new ShareCallback(5));
      }
    });
    platform.authorize();
  }

  @JavascriptInterface
  public void uploadImage(String callbackName, String paramsJsonStr) {
    // Casts the view's context to SimpleBaseActivity and hands the parameters to uploadImage2Web,
    // which reports back through the page's uploadImageCallback function.
    WebViewUtil.uploadImage2Web((SimpleBaseActivity) (webView.getContext()), webView, paramsJsonStr);
  }

  /** The token goes only to the app's own pages (its bbs and source servers), else "". */
  @JavascriptInterface
  public String getBZToken() {
    return isAppPage(webView.client.pageUrl) ? AppPrefs.getAccessToken() : "";
  }

  /** Whether url is a page of the app's own servers (UrlConfig's bbs or source host). */
  public static boolean isAppPage(String url) {
    String bbsUrl = UrlConfig.getBbsUrl();
    // A null url returns false, so getBZToken then returns "".
    return url != null && (url.startsWith(bbsUrl) || url.startsWith(UrlConfig.sourceUrl));
  }

  @JavascriptInterface
  public int getSchemeCanOpen(String scheme) {
    // An empty scheme, or one without "://", returns 0 without querying the PackageManager.
    if (!TextUtils.isEmpty(scheme) && scheme.contains("://")) {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // The URI is built from the scheme with "ss" appended. The method returns 1 if at least one
      // installed activity resolves a VIEW intent for it.
      intent.setData(Uri.parse(scheme + "ss"));
      PackageManager pm = context.getPackageManager();
      List<ResolveInfo> appList = pm.queryIntentActivities(intent, PackageManager.GET_META_DATA);

      return appList.size() > 0 ? 1 : 0;
    }
    return 0;
  }

  @SuppressWarnings("deprecation")
  @JavascriptInterface
  public String getPhoneInfo() {
    JSONObject jo = new JSONObject();
    try {
      jo.put("mobile", "Android");
      jo.put("mobiletype", ActivityUtil.getMobileType());
      jo.put("mobileversion", Build.VERSION.SDK_INT + "");
      jo.put("appversion", ActivityUtil.getAppVersion(context));
      jo.put("version", ActivityUtil.getVersionCode(context));
      jo.put("network", NetworkUtil.isWifi(context) ? "WIFI" : "MOBILE");
      String locationInfo = AppPrefs.getConfigPrefs().getString("LocationInfo", "");
      // LocationInfo is stored as longitude#latitude; for example, "116.4#39.9" gives longitude
      // 116.4 and latitude 39.9. A value without '#' gives empty strings for both.
      String[] location = locationInfo.contains("#") ? locationInfo.split("#") : new String[] { "", "" };
      jo.put("longitude", location[0]);
      jo.put("latitude", location[1]);
      // The timezone falls back to 8 when none is stored.
      jo.put("timezone", AppPrefs.getMachinePrefs().getInt("OrginTimeZone", 8));
      String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

      jo.put("uuid", androidID != null ? androidID : "");
      // pregnant is 1 only when the current user's stage is 5, and 0 otherwise.
      jo.put("pregnant", AppPrefs.getCurrentUserInfo().getStage() == 5 ? 1 : 0);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jo.toString();
  }

  @JavascriptInterface
  public String getUploadImage() {
    // Arrays.toString returns a bracketed, comma-separated list such as [a, b], not quoted JSON.
    // Null returns "".
    return imgs != null ? Arrays.toString(imgs) : "";
  }

  @JavascriptInterface
  public void openTouch() {
    // openTouch turns the view's horizontal scrolling off and closeTouch turns it back on. Both do
    // nothing when there is no view.
    if (checkWebView()) {
      webView.setCanScrollHor(false);
    }
  }

  @JavascriptInterface
  public void closeTouch() {
    if (checkWebView()) {
      webView.setCanScrollHor(true);
    }
  }

  private boolean checkWebView() {
    return webView != null;
  }

  private void shareAction(ShareContent shareContent) {
    // Posted to the view's handler so the WebView getters and the dialog run on that view's
    // thread.
    webView.getHandler().post(() -> {
      // A blank title and a blank content both fall back to the page title. A blank image falls
      // back to a fixed default picture, and a blank url to the current page URL.
      if (TextUtils.isEmpty(shareContent.getTitle())) {
        shareContent.setTitle(webView.getTitle());
      }
      if (TextUtils.isEmpty(shareContent.getContent())) {
        shareContent.setContent(webView.getTitle());
      }
      if (TextUtils.isEmpty(shareContent.getImage())) {
        shareContent.setImage(
            "https://img.example/sys/2019/09/25/a2848ac10667eadcfef464352e234100862708.jpg");
      }
      if (TextUtils.isEmpty(shareContent.getUrl())) {
        shareContent.setUrl(webView.getUrl());
      }

      FragmentManager fm = null;
      if (context instanceof Activity) {
        fm = ((FragmentActivity) context).getSupportFragmentManager();
      }
      // A context that is not an Activity yields no fragment manager, so the share ends here
      // without any message.
      if (fm == null) return;

      ImageLoader.showShareDialog(fm, shareContent, true,
          (dialog, view, item) -> {
            // A one-element array lets the lambda assign the channel. A label that matches no case
            // leaves it empty, and the dialog is dismissed without sharing.
            final String[] shareChannel = new String[] { "" };
            // The item label picks the ShareSDK platform: the two WeChat labels map to Wechat and
            // WechatMoments, the Weibo label to SinaWeibo, and the two QQ labels to QQ and QZone.
            switch (item.label) {
              case "微信好友":
                shareChannel[0] = Wechat.NAME;
                break;
              case "朋友圈":
                shareChannel[0] = WechatMoments.NAME;
                break;
              case "新浪微博":
                shareChannel[0] = SinaWeibo.NAME;
                break;
              case "QQ好友":
                shareChannel[0] = QQ.NAME;
                break;
              case "QQ空间":
                shareChannel[0] = QZone.NAME;
                break;
              default:
                break;
            }
            if (!TextUtils.isEmpty(shareChannel[0])) {
              List<String> platforms = Collections.singletonList(shareChannel[0]);
              ImageLoader.shareToPlatforms(context, platforms, shareContent);
            }

            dialog.dismiss();
          });
    });
  }

  public void setImgs(String[] imgs) {
    this.imgs = imgs;
  }
}
