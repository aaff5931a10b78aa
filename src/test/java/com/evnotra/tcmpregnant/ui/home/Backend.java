package com.evnotra.tcmpregnant.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.evnotra.tcmpregnant.ui.other.MainActivity;

import app.http.api.UrlConfig;
import stubs.server.BackendServer;

/** The backend replacement in-process, what a test posts to it, and waiting for its answers. */
public final class Backend {

    public static BackendServer start() throws Exception {
        // Port 0 lets the system pick a free port. The property points the app at this server and
        // must be set before a page sends a request.
        BackendServer server = new BackendServer().start(0);
        System.setProperty(UrlConfig.SERVER_PROPERTY, server.url());
        return server;
    }

    /** Writes a thread as uid through the server's HTTP API, as the app's write page does; extra holds key, value pairs. */
    public static int post(BackendServer server, int uid, String subject, Object... extra) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "restful/thread/new.json?access_token="
                + server.login(uid)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        JsonObject body = new JsonObject();
        body.addProperty("subject", subject);
        body.addProperty("message", "text of " + subject);
        // extra is read in key, value pairs, so an odd length throws. Values are sent as strings:
        // a topic_id of 1 becomes "1".
        for (int i = 0; i < extra.length; i += 2) body.addProperty((String) extra[i], String.valueOf(extra[i + 1]));
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            // The new thread's tid is read from the answer's data object.
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data").get("tid").getAsInt();
        }
    }

    /** The home tab's recommend page once the main screen has created it. */
    public static FeedFragment feed(MainActivity main) {
        HomeMainFragment home = (HomeMainFragment) main.currentFragment;
        // This is null until the home tab has built its pager adapter. Index 0 is the recommend
        // page.
        return home.pagerAdapter == null ? null : (FeedFragment) home.pagerAdapter.fragments.get(0);
    }

    /** Runs the main looper (answers arrive there from the network threads) until cond holds. */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // The deadline is 15 seconds. cond is checked before the looper runs, so a condition that
        // already holds returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // idleFor moves the main looper clock 50 ms and runs what came due. The sleep gives
            // the network threads time to post their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
