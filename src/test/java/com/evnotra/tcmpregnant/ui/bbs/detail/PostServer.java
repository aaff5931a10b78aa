/*
 * Starts an in-process backend, points the app at it through a system property and registers two
 * accounts, so post-detail tests can build threads and replies over the real HTTP API and then
 * open the detail screen under Robolectric. Every request goes through call, which puts a token
 * from server.login and the uid in the query string and parses the whole answer as JSON. thread,
 * reply, detail, detailLike and voteId each pick fields out of that answer's "data" object. login
 * changes only the account the app itself sees, and stop shuts the server down.
 */
package com.evnotra.tcmpregnant.ui.bbs.detail;

import static com.evnotra.tcmpregnant.ui.home.Backend.waitFor;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.http.api.UrlConfig;
import app.share.AppPrefs;
import stubs.server.BackendServer;
import support.res.ImageLoader;

/** The backend replacement for the post-detail tests: users, posts and replies made through its HTTP API. */
final class PostServer {
    final BackendServer server;
    final int author, reader;

    PostServer() throws Exception {
        // The port is not fixed here; the URL is read back from the server for both the property
        // and every request.
        server = new BackendServer().start(0);
        // The app reads its base URL from this property, so a PostServer must be built before any
        // activity or fragment under test makes a request.
        System.setProperty(UrlConfig.SERVER_PROPERTY, server.url());
        // author posts every thread in thread(); reader is a second account for replies and views
        // from someone other than the author.
        author = server.addUser("13800000001", "pw", "author");
        reader = server.addUser("13800000002", "pw", "reader");
    }

    /** POSTs (body != null) or GETs restful/{call}.json as uid and returns the answer's data. */
    JsonObject call(int uid, String call, JsonObject body) throws Exception {
        // For call "thread/detail" and uid 5 the URL is server.url() +
        // "restful/thread/detail.json?access_token=<token>&uid=5", with the token taken from
        // server.login(uid).
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "restful/" + call + ".json?access_token="
                + server.login(uid) + "&uid=" + uid).openConnection();
        // With no body the output stream is never opened and HttpURLConnection sends a GET;
        // writing to the output stream after setDoOutput(true) turns the request into a POST.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an HTTP error status, so a failed call surfaces as an exception
        // rather than as a JSON error body.
        try (InputStream in = c.getInputStream()) {
            // The "\A" delimiter makes next() return the whole stream as one token; an empty body
            // makes next() throw instead.
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    int thread(String subject, String message, String poll) throws Exception {
        JsonObject b = new JsonObject();
        b.addProperty("subject", subject);
        b.addProperty("message", message);
        if (poll != null) b.addProperty("poll_option", poll);
        // poll_option is sent only when poll is non-null; the new thread's id is read from
        // data.tid.
        return call(author, "thread/new", b).getAsJsonObject("data").get("tid").getAsInt();
    }

    int reply(int uid, int tid, int pid, String content) throws Exception {
        JsonObject b = new JsonObject();
        b.addProperty("tid", tid);
        b.addProperty("pid", pid);
        b.addProperty("content", content);
        // pid names the post being answered; the return value is the new reply's own pid.
        return call(uid, "thread/reply", b).getAsJsonObject("data").get("pid").getAsInt();
    }

    JsonObject detail(int uid, int tid) throws Exception {
        // The body is non-null, so the detail is fetched by POST.
        return call(uid, "thread/detail", body(tid)).getAsJsonObject("data");
    }

    JsonObject body(int tid) {
        JsonObject b = new JsonObject();
        b.addProperty("tid", tid);
        return b;
    }

    /**
     * Unlike detail, this throws only unchecked exceptions, so it fits inside a lambda that may
     * not throw checked ones.
     */
    int detailLike(int uid, int tid) {
        try {
            return detail(uid, tid).get("like").getAsInt();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    int voteId(int uid, int tid) {
        try {
            return detail(uid, tid).getAsJsonObject("poll").get("vote_id").getAsInt();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** uid 0 logs out. */
    void login(int uid) {
        // commit writes the cleared token and uid synchronously, so the next screen opened already
        // sees a logged-out user.
        if (uid == 0) AppPrefs.getConfigPrefs().edit().putString("AccessToken", "").putInt("uid", 0).commit();
        else ImageLoader.saveLoginInfo(server.login(uid), uid, 5);
    }

    static CommonActivity open(Intent intent) {
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    static PostDetailFragment openPost(int tid) throws Exception {
        // The fragment runs inside CommonActivity, which is built and set up synchronously before
        // the fragment is read back.
        CommonActivity activity = open(PostDetailFragment.createIntent(RuntimeEnvironment.getApplication(), tid, false, 0, 0, false));
        PostDetailFragment f = (PostDetailFragment) activity.contentFragment;
        // Either view being set ends the wait, so the caller must check which one appeared.
        waitFor(() -> f.mPostMainFloor != null || f.mErrorView != null);
        return f;
    }


    void stop() {
        server.stop();
    }
}
