package com.evnotra.tcmpregnant.ui.webview;

import static com.evnotra.tcmpregnant.ui.home.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.evnotra.tcmpregnant.ui.discover.DiscoverBackend;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.evnotra.tcmpregnant.ui.other.CommonPayActivity;
import com.evnotra.tcmpregnant.widget.dialog.BBSBottomActionDialogFragment;
import com.evnotra.tcmpregnant.widget.webview.CustomWebView;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Collections;

import app.share.AppPrefs;
import stubs.server.BackendServer;

/** Issue 13, jobs 1-3: a web page with its clients, the JavaScript bridge and sharing. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    BackendServer server;
    String token;
    CommonActivity activity;
    WebViewFragment page;
    CustomWebView web;

    @Before
    public void open() throws Exception {
        server = DiscoverBackend.start();
        int uid = server.addUser("13800000008", "pw", "reader");
        token = server.login(uid);
        AppPrefs.getConfigPrefs().edit().putString("AccessToken", token).putInt("uid", uid).commit();
        CommonActivity.openUrl(RuntimeEnvironment.getApplication(), server.url() + "guide.html");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        page = (WebViewFragment) activity.contentFragment;
        web = page.webView;
    }

    @After
    public void close() {
        server.stop();
    }

    String lastUrl() {
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void pageProgressTitleAndPayCommand() throws Exception {
        assertEquals(server.url() + "guide.html", lastUrl());
        web.client.onPageStarted(web, lastUrl(), null);
        assertEquals(View.VISIBLE, page.pw.getVisibility());
        web.chromeClient.onReceivedTitle(web, "Guide");
        assertEquals("Guide", page.toolbar.getTitle().toString());

        String pay = "{\"type\":\"unifiedPay\",\"project_code\":\"ivf_reward\",\"pay_type\":1,\"amount\":500,\"name\":\"n\"}";
        assertTrue(web.client.shouldOverrideUrlLoading(web, "bzinner://" + Uri.encode(pay)));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1274, started.requestCode);
        CommonPayActivity payPage = Robolectric.buildActivity(CommonPayActivity.class, started.intent).setup().get();
        payPage.btnPay.performClick();
        waitFor(payPage::isFinishing);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(payPage).getResultIntent());
        assertTrue(lastUrl(), lastUrl().startsWith("javascript:bzAppCallback(") && lastUrl().contains("支付失败"));
    }

    @Test
    public void bridgeTokenAndUpload() throws Exception {
        assertEquals(token, web.getLocalObject().getBZToken());
        web.getLocalObject().uploadImage("onUploaded", "{}");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = new File(activity.getCacheDir(), "photo.png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(new LocalMedia(file.getPath()))));
        waitFor(() -> lastUrl().startsWith("javascript:uploadImageCallback("));
        String json = lastUrl().substring("javascript:uploadImageCallback('".length(), lastUrl().length() - 2);
        String url = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data").get("url").getAsString();
        assertNotNull(server.file(url));
    }

    @Test
    public void toolbarShareWithPageContent() throws Exception {
        page.shareButton.performClick();
        String content = "{\"type\":\"webShare\",\"title\":\"Guide\",\"url\":\"" + server.url() + "guide.html\"}";
        web.getLocalObject().getJson(URLEncoder.encode(content, "UTF-8"), false);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        BBSBottomActionDialogFragment sheet = (BBSBottomActionDialogFragment) page.getChildFragmentManager()
                .findFragmentByTag("BBSBottomActionDialogFragment");
        sheet.llShareBox.getChildAt(0).performClick();
        Platform.ShareParams shared = ShareSDK.shared.get(ShareSDK.shared.size() - 1);
        assertEquals("Guide", shared.getTitle());
        assertEquals(server.url() + "guide.html", shared.getUrl());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("javascript:setShareStatus(2,2)", lastUrl());
    }
}
