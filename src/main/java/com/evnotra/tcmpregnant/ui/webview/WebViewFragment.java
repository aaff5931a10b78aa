/*
 * Hosts a CustomWebView inside a toolbar fragment. The URL, image list and title come from the
 * host activity's intent. Page callbacks drive a progress wheel, a no-network panel and the
 * toolbar title. Sharing takes two steps: a javascript call asks the page for share data, and 200
 * ms later the dialog reads whatever ShareContent has arrived through EventBus, filling any blanks
 * from the page. Share results and some activity results are passed back to the page, and teardown
 * detaches and destroys the WebView.
 */
package com.evnotra.tcmpregnant.ui.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evnotra.lib.utilandview.view.ProgressWheel;
import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.ShareCallback;
import com.evnotra.tcmpregnant.entity.ShareContent;
import com.evnotra.tcmpregnant.ui.other.MainActivity;
import com.evnotra.tcmpregnant.widget.webview.CustomWebView;
import com.evnotra.tcmpregnant.widget.webview.JavascriptInterFace;
import com.evnotra.tcmpregnant.widget.webview.SimpleOnWebViewCallBack;
import com.evnotra.tcmpregnant.widget.webview.WebViewUtil;
import com.orhanobut.logger.Logger;

import app.share.AppPrefs;
import app.ui.base.BaseToolbarFragment;
import ui.util.ToastUtils;
import de.greenrobot.event.EventBus;
import support.res.ImageLoader;

import java.lang.reflect.Field;
import java.util.Collections;

public class WebViewFragment extends BaseToolbarFragment implements View.OnClickListener {
    /**
     * Page to load; when still empty at view creation it is read from the intent's "url" extra,
     * and the no-network panel reloads this value rather than the current page.
     */
    public String url;
    /**
     * False from a page start or load error until the next page finish.
     */
    public boolean pageLoaded;

    /**
     * Returning true means the back press was used to step back in the WebView history; false lets
     * the host handle it.
     */
    @Override
    public boolean isBackEnabled() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public RelativeLayout llNoNetwork;
    public ProgressWheel progressWheel;
    public RelativeLayout rlParent;
    public CustomWebView webView;

    /**
     * When non-empty, this title stays on the toolbar and page titles are ignored; the empty
     * default lets onReceivedTitle set it.
     */
    public String customTitle = "";
    /**
     * Set by the ShareContent event and filled in place by showShareDialog, so values kept from
     * one dialog carry into the next.
     */
    public ShareContent shareContent;
    public String[] imageUrls;

    @Override
    public int getToolbarLayoutResId() {
        return R.layout.toolbar_web_view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        try {
            // The WebView is removed from its parent and emptied before destroy(); any failure is
            // only printed, so super.onDestroyView() still runs.
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.removeAllViews();
            webView.setVisibility(View.GONE);
            webView.destroy();
            clearBrowserFrameCallback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Still registered when only the view was destroyed; unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Intent extras are read only when url is still empty, so a url assigned before the view
        // exists, or kept from an earlier view, wins.
        if (TextUtils.isEmpty(url) && getActivity() != null) {
            Intent intent = getActivity().getIntent();
            url = intent.getStringExtra("url");
            imageUrls = intent.getStringArrayExtra("imgs");
            webView.getJsInterface().setImgs(imageUrls);
            customTitle = intent.getStringExtra("customTitle");
        }
        toolbar.setTitle(customTitle);
        // Inside MainActivity the toolbar shows no navigation icon.
        if (getActivity() instanceof MainActivity) {
            toolbar.setNavigationIcon(null);
        }
        llNoNetwork.setOnClickListener(this);
        shareButton = toolbar.findViewById(R.id.ivToolbarRight);
        shareButton.setOnClickListener(this);
        webView.addOnWebViewCallBackListener(new SimpleOnWebViewCallBack() {
            @Override
            public void onPageStarted(WebView view, String url) {
                super.onPageStarted(view, url);
                progressWheel.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                pageLoaded = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressWheel.setVisibility(View.GONE);
                pageLoaded = true;
                // A page that finishes with an empty title closes the host activity, unless it is
                // already finishing.
                if (TextUtils.isEmpty(webView.getTitle()) && getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
                // Checked on each page finish, so a uid change made while the page was shown
                // triggers one reload.
                reloadIfUserChanged();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String errUrl) {
                super.onReceivedError(view, errorCode, description, errUrl);
                // Errors for loopback URLs are ignored, leaving the no-network panel hidden and
                // pageLoaded unchanged.
                if (errUrl.contains("127.0.0.1")) {
                    return;
                }
                llNoNetwork.setVisibility(View.VISIBLE);
                progressWheel.setVisibility(View.GONE);
                pageLoaded = false;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(customTitle)) toolbar.setTitle(title);
            }
        });
        webView.loadUrl(url);
    }

    public void requestShareContent() {
        // The static flag on JavascriptInterFace is cleared before every share request.
        JavascriptInterFace.isShowShareDialog = false;
        // When a 'share' element exists and has non-empty inner HTML, the script hands that HTML
        // to window.Crazy.getJson with false; otherwise it passes a default webShare JSON, with
        // empty title, url and image, and true.
        webView.loadUrl("javascript:if(document.getElementById('share')&&document.getElementById('share').innerHTML)" +
                "{" +
                "" +
                "window.Crazy.getJson(document.getElementById('share').innerHTML,false);" +
                "}else{" +
                "window.Crazy.getJson('{\"type\":\"webShare\",\"shareList\": [\"ShareTypeSinaWeibo\",\"ShareTypeQQSpace\",\"ShareTypeWeixinSession\",\"ShareTypeWeixinTimeline\",\"ShareTypeQQFriend\"],\"content\":\"\",\"url\":\"\",\"title\":\"\",\"description\":\"\",\"image\":\"\"}',true)" +
                "};");
    }

    // Clears the static BrowserFrame callback so the destroyed WebView is not kept alive
    public void clearBrowserFrameCallback() {
        try {
            Class<?> aClass = Class.forName("android.webkit.BrowserFrame");
            Field field = aClass.getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            // The field is static, so null is passed as the target object as well as the value;
            // where the class or field does not exist, the exception is only printed.
            field.set(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void reloadIfUserChanged() {
        // The uid saved in machine prefs (default 0) is compared with the current one. For
        // example, saved 0 and current 42 reloads the page and saves 42, so the next page finish
        // with uid 42 does nothing.
        if (AppPrefs.getUid() != AppPrefs.getMachinePrefs().getInt("uid", 0)) {
            webView.reload();
            int uid = AppPrefs.getUid();
            AppPrefs.putIntPref(AppPrefs.getMachinePrefs(), "uid", uid);
        }
    }

    /**
     * Delivered on the main thread by EventBus; it only stores the content for the next
     * showShareDialog.
     */
    public void onEventMainThread(ShareContent shareContent) {
        this.shareContent = shareContent;
        if (!TextUtils.isEmpty(shareContent.getBzWebviewBtn())) {
            String btn = shareContent.getBzWebviewBtn();
        }
    }

    public void onEventMainThread(ShareCallback shareCallback) {
        // webView is null once the binder has unbound, so late share results are dropped.
        if (webView != null) {
            Logger.i("onEventMainThread.ShareCallback.status  :" + shareCallback.getStatus());
            // Status and platform are inserted unquoted as script literals; for example, status 1
            // and platform 2 give setShareStatus(1,2).
            webView.loadUrl("javascript:setShareStatus(" + shareCallback.getStatus() + "," + shareCallback.getPlantform() + ")");
        }
    }

    public ImageView shareButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivToolbarRight:
                //分享
                requestShareContent();
                // The dialog opens 200 ms later so the page script has time to answer before
                // shareContent is read; without an event by then, the stored or default content is
                // used.
                v.postDelayed(this::showShareDialog, 200);
                break;
            case R.id.ivToolbarLeft:
                //返回键
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.llNoNetwork:
                //点击刷新
                webView.loadUrl(url);
                break;
        }
    }

    public final void showShareDialog() {
        // Blank fields fall back to the page title, a fixed image and the current page URL.
        if (shareContent == null) shareContent = ShareContent.getDefaultEmptyShareContent();
        if (TextUtils.isEmpty(shareContent.getTitle())) {
            shareContent.setTitle(webView.getTitle());
        }
        if (TextUtils.isEmpty(shareContent.getContent())) {
            shareContent.setContent(webView.getTitle());
        }
        if (TextUtils.isEmpty(shareContent.getImage())) {
            shareContent.setImage("https://img.example/sys/2019/09/25/a2848ac10667eadcfef464352e234100862708.jpg");
        }
        if (TextUtils.isEmpty(shareContent.getUrl())) {
            shareContent.setUrl(webView.getUrl());
        }
        // Each share label maps to one ShareSDK platform name, while the copy, refresh and
        // open-in-browser labels act on the WebView; any chosen item dismisses the dialog.
        ImageLoader.showShareDialog(getChildFragmentManager(), shareContent, false, (dialog, view, item) -> {
            switch (item.label) {
                case "微信好友":
                    ImageLoader.share(getContext(), Collections.singletonList(Wechat.NAME), shareContent);
                    break;
                case "朋友圈":
                    ImageLoader.share(getContext(), Collections.singletonList(WechatMoments.NAME), shareContent);
                    break;
                case "新浪微博":
                    ImageLoader.share(getContext(), Collections.singletonList(SinaWeibo.NAME), shareContent);
                    break;
                case "QQ好友":
                    ImageLoader.share(getContext(), Collections.singletonList(QQ.NAME), shareContent);
                    break;
                case "QQ空间":
                    ImageLoader.share(getContext(), Collections.singletonList(QZone.NAME), shareContent);
                    break;
                case "复制链接":
                    // Copying needs a URL that contains "http"; otherwise a toast asks the user to
                    // refresh.
                    if (isHttpPage(webView)) {
                        ClipboardManager clipboardManager = (ClipboardManager) view.getContext()
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboardManager != null) {
                            clipboardManager.setPrimaryClip(ClipData.newPlainText(webView.getUrl(), webView.getUrl()));
                        }
                        ToastUtils.show("已复制到剪贴板");

                    } else {
                        ToastUtils.show("当前网页未知，请刷新后再操作～");
                    }
                    break;
                case "刷新":
                    webView.reload();
                    // App pages get their data inserted again once the reload has been started.
                    if (JavascriptInterFace.isAppPage(webView.getUrl())) WebViewUtil.insertData(getContext(), webView);
                    break;
                case "浏览器打开":
                    if (isHttpPage(webView)) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(webView.getUrl()));
                        startActivity(intent);
                    } else {
                        ToastUtils.show("当前网页未知，请刷新后再操作～");
                    }
                    break;
                default:
                    break;

            }
            dialog.dismiss();
        });
    }

    /**
     * True when the current URL is non-empty and contains http anywhere, which also covers https.
     */
    public final boolean isHttpPage(WebView webView) {
        String url = webView.getUrl();
        return !TextUtils.isEmpty(url) && url.contains("http");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handled results read extras from data, so a null intent is ignored whatever the
        // codes.
        if (data == null) return;
        // Request code 1274 loads the URL returned in key_pay_result; code 9544 passes the
        // recordEntity extra unquoted to the page's bzAppCallback.
        if (requestCode == 1274 && Activity.RESULT_OK == resultCode) {
            String resultUrl = data.getStringExtra("key_pay_result");
            if (resultUrl != null) webView.loadUrl(resultUrl);
        } else if (requestCode == 9544 && Activity.RESULT_OK == resultCode) {
            String recordEntity = data.getStringExtra("recordEntity");
            if (recordEntity != null) {
                webView.loadUrl("javascript:bzAppCallback(" + recordEntity + ")");
            }
        }
    }
}
