package com.evnotra.tcmpregnant.widget.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evnotra.lib.bznettools.BaseFiled;
import com.evnotra.tcmpregnant.entity.AccessToken;
import com.evnotra.tcmpregnant.entity.UploadFile;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;

import support.res.ImageLoader;

import ui.util.ActivityUtil;
import app.core.lib.common.utils.NetworkUtil;
import ui.util.ToastUtils;
import app.image.ImageRequestBuilder;
import app.http.api.BbsApi;
import app.http.api.NetSubscriber;
import app.share.AppPrefs;
import app.share.ImagePicker;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewUtil {

  public final static String MENU_ITEM_SHARE = "分享";
  public final static String MENU_ITEM_COPY = "复制链接";
  public final static String MENU_ITEM_OPEN_IN_WEBBROWER = "在浏览器打开";
  public final static String MENU_ITEM_REFRESH = "刷新";

  public static String getFeedBackJsonStr(Context context) {
    JSONObject jo = new JSONObject();

    try {
      jo.put("mobile", "Android");
      jo.put("mobiletype", ActivityUtil.getMobileType());
      jo.put("mobileversion", Build.VERSION.SDK_INT + "");
      jo.put("appversion", ActivityUtil.getAppVersion(context));
      jo.put("version", ActivityUtil.getVersionCode(context));
      jo.put("network", NetworkUtil.isWifi(context) ? "WIFI" : "MOBILE");
      jo.put("timezone", AppPrefs.getMachinePrefs().getInt("OrginTimeZone", 8));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jo.toString();

  }

  @Deprecated
  public static void insertToken(Context context, WebView webView) {
    AccessToken token = new AccessToken(AppPrefs.getAccessToken());
    Gson gson = new Gson();
    webView.loadUrl("javascript:var crazyjson='" + gson.toJson(token) + "'");
  }

  @Deprecated
  public static void insertPhoneInformation(Context context, WebView webView) {
    String json = getFeedBackJsonStr(context);
    if (TextUtils.isEmpty(json)) {
      return;
    }
    webView.loadUrl("javascript:var crazyPhoneInformation='" + json + "'");
  }

  public static void insertData(Context context, WebView webView) {
    insertToken(context, webView);
    insertPhoneInformation(context, webView);
  }

  public static void showSaveImageDialog(CustomWebView webView) {
    final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
    // 如果是图片类型或者是带有图片链接的类型
    if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
      final AlertDialog.Builder alertDialog = new AlertDialog.Builder(webView.getContext());
      alertDialog.setTitle("提示");
      alertDialog.setMessage("保存图片到相册");

      alertDialog.setPositiveButton("确认", (dialog, which) -> {
        String url = hitTestResult.getExtra(); //获取图片链接
        ImageRequestBuilder<Bitmap> requestBuilder = ImageLoader.with(webView).asBitmap();
        requestBuilder.load(url);
        requestBuilder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(new SimpleTarget<Bitmap>() {
              @Override
              public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                String fileName = System.currentTimeMillis() + ".png";
                ImageLoader.saveImage(webView.getContext(), bitmap, fileName);
                ToastUtils.show("保存成功");
              }
            });
      });

      alertDialog.setNegativeButton("取消", null);
      alertDialog.create().show();
    }

  }

  public static void uploadImage2Web(SimpleBaseActivity activity, WebView webView, String s) {
    ImagePicker picker = new ImagePicker(activity);
    picker.listener = localMedias -> {
      BbsApi.uploadFile(activity, new File(((LocalMedia) localMedias.get(0)).getCompressPath()), s)
          .subscribe(new NetSubscriber<UploadFile>() {
            @Override
            public void onError(int state, String des) {
              String error = "{\"error_code\":" + state + ",\"error_message\":\"" + des + "\"}";
              webView.loadUrl("javascript:uploadImageCallback('" + error + "')");
            }

            @Override
            public void onNext(UploadFile uploadFile) {
              BaseFiled<UploadFile> baseFiled = new BaseFiled<>();
              baseFiled.data = uploadFile;
              String result = "javascript:uploadImageCallback('" +
                  new Gson().toJson(baseFiled) + "')";
              webView.loadUrl(result);
              super.onNext(uploadFile);
            }
          });
    };
    picker.compress = true;
    picker.start();
  }

}
