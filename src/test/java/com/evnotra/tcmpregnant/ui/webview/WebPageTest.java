/*
 * Tests one WebView page inside CommonActivity against a discover backend server. Before each
 * test, open signs a user in through the config prefs, opens the server's guide.html, and keeps
 * the fragment and its WebView in fields; close stops the server. Most tests call the WebView's
 * clients and JavaScript interface directly, then read what the page sent back through the last
 * URL loaded into the shadowed WebView. Activity results for payment and image picking are fed
 * back by hand through the Robolectric shadow.
 */
package com.evnotra.tcmpregnant.ui.webview;

import static com.evnotra.tcmpregnant.ui.home.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.evnotra.tcmpregnant.entity.ShareCallback;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import de.greenrobot.event.EventBus;

import app.share.AppPrefs;
import stubs.server.BackendServer;

/** A web page with its clients, the JavaScript bridge and sharing. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * Started fresh by open and stopped by close, so no test sees another test's users or files.
     */
    BackendServer server;
    /**
     * The session token of the signed-in user, which the bridge must return only to the server's
     * own pages.
     */
    String token;
    CommonActivity activity;
    WebViewFragment page;
    CustomWebView web;

    @Before
    public void open() throws Exception {
        server = DiscoverBackend.start();
        int uid = server.addUser("13800000008", "pw", "reader");
        token = server.login(uid);
        // The token and uid are written under the keys the app reads its session from, before any
        // page is opened.
        AppPrefs.getConfigPrefs().edit().putString("AccessToken", token).putInt("uid", uid).commit();
        CommonActivity.openUrl(RuntimeEnvironment.getApplication(), server.url() + "guide.html");
        // openUrl only starts an activity. The test catches that intent and builds CommonActivity
        // from it, so the extras are the ones the app itself set.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        // Running the main looper's pending work lets the content fragment and its WebView finish
        // being created before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        page = (WebViewFragment) activity.contentFragment;
        web = page.webView;
    }

    @After
    public void close() {
        server.stop();
    }

    /**
     * JavaScript callbacks are loaded as javascript: URLs, so this value is also how each test
     * reads what the page was told.
     */
    String lastUrl() {
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void pageProgressTitleAndPayCommand() throws Exception {
        assertEquals(server.url() + "guide.html", lastUrl());
        // onPageStarted is called by hand, because no real page load happens under Robolectric.
        web.client.onPageStarted(web, lastUrl(), null);
        assertEquals(View.VISIBLE, page.progressWheel.getVisibility());
        web.chromeClient.onReceivedTitle(web, "Guide");
        assertEquals("Guide", page.toolbar.getTitle().toString());

        String pay = "{\"type\":\"unifiedPay\",\"project_code\":\"ivf_reward\",\"pay_type\":1,\"amount\":500,\"name\":\"n\"}";
        assertTrue(web.client.shouldOverrideUrlLoading(web, "bzinner://" + Uri.encode(pay)));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1274, started.requestCode);
        CommonPayActivity payPage = Robolectric.buildActivity(CommonPayActivity.class, started.intent).setup().get();
        payPage.btnPay.performClick();
        waitFor(payPage::isFinishing);
        // The pay page's own result intent is fed back to the web activity as RESULT_OK. The page
        // is then expected to be told, through bzAppCallback, with text that reports a failed
        // payment.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(payPage).getResultIntent());
        assertTrue(lastUrl(), lastUrl().startsWith("javascript:bzAppCallback(") && lastUrl().contains("支付失败"));
    }

    @Test
    public void bridgeTokenAndUpload() throws Exception {
        web.client.onPageStarted(web, lastUrl(), null); // the WebView reports the page it loads
        assertEquals(token, web.getJsInterface().getBZToken());
        // The first argument is the name of a callback. The call starts a picker activity for a
        // result, which is answered by hand below.
        web.getJsInterface().uploadImage("onUploaded", "{}");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = new File(activity.getCacheDir(), "photo.png");
        // Three bytes are enough content for the picked file to be uploaded to the server.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(new LocalMedia(file.getPath()))));
        waitFor(() -> lastUrl().startsWith("javascript:uploadImageCallback("));
        // The callback URL has the form javascript:uploadImageCallback('<json>'). Cutting the
        // prefix and the last two characters, the quote and the closing bracket, leaves the JSON.
        String json = lastUrl().substring("javascript:uploadImageCallback('".length(), lastUrl().length() - 2);
        String url = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data").get("url").getAsString();
        // The url returned in data.url must name a file that the server really stored.
        assertNotNull(server.file(url));
    }

    @Test
    public void toolbarShareWithPageContent() throws Exception {
        page.shareButton.performClick();
        String content = "{\"type\":\"webShare\",\"title\":\"Guide\",\"url\":\"" + server.url() + "guide.html\"}";
        // The page's answer comes in URL-encoded through getJson with false, as the share button
        // asked for it.
        web.getJsInterface().getJson(URLEncoder.encode(content, "UTF-8"), false);
        // The sheet is looked up only after the main looper has run 300 ms of posted work.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        BBSBottomActionDialogFragment sheet = (BBSBottomActionDialogFragment) page.getChildFragmentManager()
                .findFragmentByTag("BBSBottomActionDialogFragment");
        sheet.llShareBox.getChildAt(0).performClick();
        // The last entry of ShareSDK.shared is the share the click above made. Its title and url
        // must come from the page's JSON, not from the toolbar.
        Platform.ShareParams shared = ShareSDK.shared.get(ShareSDK.shared.size() - 1);
        assertEquals("Guide", shared.getTitle());
        assertEquals(server.url() + "guide.html", shared.getUrl());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the looper runs, the share result reaches the page as a setShareStatus call.
        assertEquals("javascript:setShareStatus(2,2)", lastUrl());
    }

    /** A page off the app's servers gets no token, the app's own page does. */
    @Test
    public void tokenOnlyForTheAppsOwnPages() {
        String other = "https://other.example/page.html";
        // Both callbacks are driven by hand, so the token decision is made from the URL passed in,
        // not from a real load.
        web.client.onPageStarted(web, other, null);
        web.client.onPageFinished(web, other);
        // For a host off the server, the bridge answers an empty string instead of the token.
        assertEquals("", web.getJsInterface().getBZToken());
        assertFalse(lastUrl(), lastUrl().startsWith("javascript:var crazy"));

        String own = server.url() + "guide.html";
        web.client.onPageStarted(web, own, null);
        web.client.onPageFinished(web, own);
        assertEquals(token, web.getJsInterface().getBZToken());
        assertTrue(lastUrl(), lastUrl().startsWith("javascript:var crazyPhoneInformation"));
    }

    /** No bad certificate is passed, no mixed content, a lost image keeps the page. */
    @Test
    public void badCertificateCancelledMixedContentBlockedLostImageKeepsPage() {
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // A shadowed handler records whether cancel or proceed was called, so the dialog's effect
        // can be checked.
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        web.client.onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED,
                new SslCertificate("tcm", "tcm", (Date) null, null), server.url() + "guide.html"));
        // Even the dialog's positive button must cancel the load and never proceed with the bad
        // certificate.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(shadowOf(handler).wasCancelCalled());
        assertFalse(shadowOf(handler).wasProceedCalled());

        String own = server.url() + "guide.html";
        web.client.onPageStarted(web, own, null);
        // The failing request is a sub-resource, as isForMainFrame returns false, on a host that
        // could not be looked up.
        web.client.onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://img.example/lost.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        shadowOf(android.os.Looper.getMainLooper()).idle();
        web.client.onPageFinished(web, own);
        // The page still counts as loaded, and the no-network view stays hidden, because only the
        // image failed.
        assertTrue(page.pageLoaded);
        assertEquals(View.GONE, page.llNoNetwork.getVisibility());
    }

    /** A debug share answered on the bridge's thread shows its dialog on the UI thread. */
    @Test
    public void debugShareFromBridgeThreadShowsItsJson() throws Exception {
        String content = "{\"type\":\"webShare\",\"title\":\"Guide\",\"debug\":1}";
        page.shareButton.performClick(); // the page answers the share button through the bridge
        // A one-element array carries any throwable out of the lambda, whose locals must be
        // effectively final.
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                web.getJsInterface().getJson(content, true);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        // join makes sure getJson has returned on the other thread before anything is asserted.
        bridge.join();
        assertNull(thrown[0]);
        // The dialog is expected only after the main looper runs, so the bridge thread must have
        // posted it there rather than shown it itself.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With debug set, the dialog message is the raw JSON the page sent, unchanged.
        assertEquals(content, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The page's view destroyed and made again keeps getting share results. */
    @Test
    public void recreatedPageViewGetsShareResults() {
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        // Detaching and attaching again destroys the fragment's view and creates a new one, giving
        // a new WebView while the fragment instance stays the same.
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertTrue(page.webView != web);
        EventBus.getDefault().post(new ShareCallback(ShareCallback.CANCLE, ShareCallback.PLANTFORM_WECHAT));
        // This is checked right after post returns, so the event must reach the recreated view at
        // once. A cancel from the WECHAT platform gives setShareStatus(2,2), the same string the
        // toolbar share test expects.
        assertEquals("javascript:setShareStatus(2,2)", shadowOf(page.webView).getLastLoadedUrl());
    }
}
