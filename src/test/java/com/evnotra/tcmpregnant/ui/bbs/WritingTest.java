/*
 * Drives the post writing screens against a local BackendServer logged in as one user. setUp
 * starts the server on a free port, points UrlConfig's server property at it, adds a user and
 * saves that user's login so the app's requests carry it. Tests act on activities and dialogs
 * directly, then read the result back from the server through call and callRaw, which post JSON to
 * its restful paths as the same user. pick and answerPick answer the image picker with temporary
 * files, captcha and pass find the validation dialog and feed it a success link, and opened reads
 * the thread id from the post screen an activity started.
 */
package com.evnotra.tcmpregnant.ui.bbs;

import static com.evnotra.tcmpregnant.ui.home.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.evnotra.tcmpregnant.entity.MessageEntity;
import com.evnotra.tcmpregnant.entity.PostMainFloorBean;
import com.evnotra.tcmpregnant.ui.bbs.post.NewSendPostActivity;
import com.evnotra.tcmpregnant.ui.bbs.post.SendPostImgDialog;
import com.evnotra.tcmpregnant.ui.bbs.post.SendPostSubTitleDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import app.http.api.UrlConfig;
import app.share.AppPrefs;
import app.validate.ValidateDialog;
import stubs.server.BackendServer;
import support.res.ImageLoader;

/** Writing a post, its draft, a reply, an edit, a report and the captcha, on the replacement. */
@RunWith(RobolectricTestRunner.class)
public class WritingTest {
    BackendServer server;
    /**
     * The uid of the user added in setUp; callRaw sends it with every request.
     */
    int me;

    @Before
    public void setUp() {
        server = new BackendServer();
        try {
            // Port 0 asks for any free port; url() then reports the one chosen.
            server.start(0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Set before any activity is built so their requests go to this test's server.
        System.setProperty(UrlConfig.SERVER_PROPERTY, server.url());
        me = server.addUser("13800000009", "pw", "writer");
        // Token from the server for this uid, then the uid, then login channel 5.
        ImageLoader.saveLoginInfo(server.login(me), me, 5);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Job 1: text, a sub-title and two picked images; captcha, upload, thread created, it opens. */
    @Test
    public void sendsNewPost() throws Exception {
        NewSendPostActivity a = Robolectric.buildActivity(NewSendPostActivity.class,
                new Intent().putExtra(NewSendPostActivity.KEY_IS_GRADUATION, false)).setup().get();
        // Empty content is refused with a toast before any request is made.
        a.onTvSendClicked();
        assertEquals("发帖内容不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) a.editorView.getChildAt(0)).setText("my first post");
        a.onTvSubTitleClicked();
        // Advances the main looper 600 ms, past the half-second the sub-title dialog waits before
        // its keyboard call, so that call runs while the dialog is open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        SendPostSubTitleDialog sub = (SendPostSubTitleDialog) a.getSupportFragmentManager().findFragmentByTag("SendPostSubTitleDialog");
        sub.etSubTitle.setText("day one");
        sub.onTvSaveClicked();
        pick(a, 2);
        // Two picked images bring the editor to six items; child 3 is one of the images, whose tap
        // opens the image dialog checked below.
        assertEquals(6, a.editorView.getItems().size());
        a.editorView.getChildAt(3).performClick();
        idle();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("SendPostImgDelDialog") instanceof SendPostImgDialog);
        a.onTvSendClicked();
        waitFor(a::isFinishing);
        // Four message entries come back, and the /files/ paths show the images were uploaded to
        // the server rather than sent as local paths.
        JsonArray msg = call("thread/detail", "{\"tid\":" + opened(a) + "}").getAsJsonArray("message");
        assertEquals(4, msg.size());
        assertTrue(msg.toString().contains("/files/"));
    }

    /** A sub-title dialog closed within half a second of opening does not crash on its keyboard call. */
    @Test
    public void subTitleClosedAtOnce() throws Exception {
        NewSendPostActivity a = Robolectric.buildActivity(NewSendPostActivity.class).setup().get();
        a.onTvSubTitleClicked();
        idle();
        ((SendPostSubTitleDialog) a.getSupportFragmentManager().findFragmentByTag("SendPostSubTitleDialog")).onIvCloseClicked();
        // Advancing past the keyboard delay after the dialog has closed; the test passes only if
        // nothing throws and the dialog is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("SendPostSubTitleDialog"));
    }

    /** Job 1, graduation variant: hospital and symptoms come from the cycle's last post; a title is needed. */
    @Test
    public void sendsGraduationPost() throws Exception {
        // A post made first holds the hospital and symptoms that the graduation form fills itself
        // from.
        call("thread/new", "{\"message\":\"before\",\"hospital\":\"City Hospital\",\"hospital_id\":7,\"symptom\":\"a,b\"}");
        NewSendPostActivity a = Robolectric.buildActivity(NewSendPostActivity.class,
                new Intent().putExtra(NewSendPostActivity.KEY_IS_GRADUATION, true)).setup().get();
        // The form fills these fields after its own request returns, so wait for them.
        waitFor(() -> "City Hospital".equals(a.tvHospital.getText().toString()));
        assertEquals("a,b", a.tvSymptoms.getText().toString());
        a.etTitle.setText("short");
        ((EditText) a.editorView.getChildAt(0)).setText("how it went");
        a.onTvSendClicked();
        // "short" has five characters, under the ten the toast asks for, so nothing is sent.
        assertEquals("标题太短，至少输入10个字符", ShadowToast.getTextOfLatestToast());
        a.etTitle.setText("my graduation story");
        a.onTvSendClicked();
        waitFor(a::isFinishing);
        assertEquals("my graduation story", call("thread/detail", "{\"tid\":" + opened(a) + "}").get("subject").getAsString());
    }

    /** The thread id of the post detail the activity opened. */
    static int opened(Activity a) {
        // Walks every started intent; the post screen's intent is the one with a "clas" extra, and
        // it carries the tid under the empty key.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.hasExtra("clas")) return i.getIntExtra("", 0);
        }
        throw new AssertionError("no post opened");
    }

    /** Job 2: the draft saved while writing comes back in a new editor. */
    @Test
    public void restoresDraft() throws Exception {
        NewSendPostActivity a = Robolectric.buildActivity(NewSendPostActivity.class).setup().get();
        ((EditText) a.editorView.getChildAt(0)).setText("kept for later");
        // The draft is written asynchronously under "SendPost2", so wait for it before opening the
        // second editor.
        a.onTvDraftClicked();
        waitFor(() -> AppPrefs.getJson("SendPost2") != null);
        // A new editor without extras loads the saved draft into its content.
        NewSendPostActivity b = Robolectric.buildActivity(NewSendPostActivity.class).setup().get();
        assertEquals("kept for later", b.editorView.getContentText());
    }

    /** Job 3 and 6: a short reply is refused; a reply with an image passes the captcha page and is sent. */
    @Test
    public void repliesThroughCaptcha() throws Exception {
        int tid = thread("a post to answer");
        // From now on the server asks for a captcha before it accepts a reply.
        server.requireCaptcha("forum_post_reply");
        CommunityPostReplyActivity a = Robolectric.buildActivity(CommunityPostReplyActivity.class,
                new Intent().putExtra("key_tid", tid)).setup().get();
        a.mContentEdt.setText("short");
        // The title view acts as the send button; "short" is below the reply minimum, so only the
        // toast appears.
        a.toolbarHelper.titleView.performClick();
        assertEquals(a.getString(com.evnotra.tcmpregnant.R.string.post_content_little_limit), ShadowToast.getTextOfLatestToast());
        a.mContentEdt.setText("a reply long enough");
        // Starting the picker sends a gallery request that answerPick answers with one image.
        a.img_select.adapter.imagePicker.pick();
        answerPick(a, 1);
        assertEquals(1, a.img_select.getImages().size());
        a.toolbarHelper.titleView.performClick();
        ValidateDialog dialog = captcha(a);
        // The dialog loads the captcha page from the same server under app/code.html.
        assertEquals(server.url() + "app/code.html", shadowOf(webView(dialog)).getLastLoadedUrl());
        pass(dialog);
        waitFor(a::isFinishing);
        // Read through callRaw because here "data" is an array, while call expects an object.
        JsonArray replies = JsonParser.parseString(callRaw("thread/replies", "{\"tid\":" + tid + "}")).getAsJsonObject().getAsJsonArray("data");
        assertEquals(1, replies.size());
        assertTrue(replies.toString().contains("a reply long enough"));
    }

    /** Job 4: the author edits the content; the captcha page answers and the server has the new text. */
    @Test
    public void editsPost() throws Exception {
        int tid = thread("old text of the post, long enough");
        MessageEntity m = new MessageEntity();
        m.type = "text";
        m.content = "old text of the post, long enough";
        // key_messages carries the current content as MessageEntity items, and post_type 1 selects
        // the edit path tested here.
        Intent intent = new Intent().putExtra("key_tid", tid).putExtra("key_messages", new ArrayList<>(Arrays.asList(m))).putExtra("post_type", 1);
        CommunityEditPostActivity a = Robolectric.buildActivity(CommunityEditPostActivity.class, intent).setup().get();
        a.etPostContent.setText("new text of the post, long enough");
        a.toolbarHelper.titleView.performClick();
        pass(captcha(a));
        waitFor(a::isFinishing);
        // RESULT_OK tells the caller the edit went through.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(call("thread/detail", "{\"tid\":" + tid + "}").toString().contains("new text of the post"));
    }

    /** An experience post is edited in place, its hospital taken from the post's rows. */
    @Test
    public void editsGraduationPost() throws Exception {
        // A post with a subject and hospital, so it opens in the graduation editor.
        int tid = call("thread/new", "{\"subject\":\"my graduation story\",\"message\":\"how it went\",\"hospital\":\"City Hospital\"}").get("tid").getAsInt();
        PostMainFloorBean post = new Gson().fromJson(call("thread/detail", "{\"tid\":" + tid + "}"), PostMainFloorBean.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Builds the editor intent from the post as read from the server; host only collects the
        // intent it starts.
        support.res.AppHelper.openPostEditor(host, post.getSubject(), post.getSortOptionList(), post.getMessage(), tid, post.getPid(), 0, false);
        NewSendPostActivity a = Robolectric.buildActivity(NewSendPostActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The hospital comes from the post's sort option rows, not from a later request.
        assertEquals("City Hospital", a.tvHospital.getText().toString());
        ((EditText) a.editorView.getChildAt(0)).setText("it went well");
        a.onTvSendClicked();
        waitFor(a::isFinishing);
        // The first message entry now holds the new text, so the post was edited in place.
        assertEquals("it went well", call("thread/detail", "{\"tid\":" + tid + "}").getAsJsonArray("message").get(0).getAsJsonObject().get("content").getAsString());
    }

    /** Job 5: the first reason is sent as the report. */
    @Test
    public void reportsPost() throws Exception {
        int tid = thread("a post to report");
        CommunityPostReportActivity a = Robolectric.buildActivity(CommunityPostReportActivity.class,
                new Intent().putExtra("TID", tid)).setup().get();
        // The title view sends the report with the first reason, which is selected without any
        // tap.
        a.titleView.performClick();
        waitFor(a::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // Exactly one report event shows the report was sent once.
        assertEquals(1, server.events("report").size());
    }

    int thread(String text) throws Exception {
        // text is placed into the JSON without escaping, so callers pass text with no quotes or
        // backslashes.
        return call("thread/new", "{\"message\":\"" + text + "\"}").get("tid").getAsInt();
    }

    JsonObject call(String path, String body) throws Exception {
        // Returns the "data" object of the response; a response whose data is not an object makes
        // this throw.
        return JsonParser.parseString(callRaw(path, body)).getAsJsonObject().getAsJsonObject("data");
    }

    String callRaw(String path, String body) throws Exception {
        // Authenticates as me with the token server.login gives, the same way setUp logged the app
        // in.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "restful/" + path + ".json?access_token="
                + server.login(me) + "&uid=" + me).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes the whole body a single token; an empty body would make next()
        // throw.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    static void pick(FragmentActivity a, int count) throws Exception {
        ((NewSendPostActivity) a).onTvImgClicked();
        answerPick(a, count);
    }

    /** Answers the picker's gallery request with count new image files. */
    static void answerPick(Activity a, int count) throws Exception {
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File f = File.createTempFile("img", ".png");
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            list.add(new LocalMedia(f.getPath()));
        }
        // Takes the latest started-for-result intent, the picker's gallery request; the result
        // must answer that request to reach the activity.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        // PictureSelector.putIntentResult packs the list in the form the picker's result handler
        // reads.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
    }

    static ValidateDialog captcha(FragmentActivity a) throws Exception {
        // The dialog is added under "Validation" only after the server asks for a captcha, so wait
        // for it.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("Validation") != null);
        return (ValidateDialog) a.getSupportFragmentManager().findFragmentByTag("Validation");
    }

    static WebView webView(ValidateDialog d) {
        return d.getView().findViewById(app.validate.ViewIds.webview);
    }

    /** Hands the dialog the link the captcha page makes when passed. */
    static void pass(ValidateDialog d) {
        WebView w = webView(d);
        // Calls the dialog's WebViewClient with the bzinner link the page would navigate to, whose
        // JSON carries type ValidateSuccess and the four captcha values.
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w,
                "bzinner://{\"type\":\"ValidateSuccess\",\"token\":\"t\",\"challenge\":\"c\",\"validate\":\"v\",\"seccode\":\"s\"}");
    }

    static void idle() {
        // Runs every task due now on the main looper without moving the clock, unlike idleFor
        // above.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
