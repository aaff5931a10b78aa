package com.evnotra.tcmpregnant.ui.discover;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.http.api.UrlConfig;
import stubs.server.BackendServer;

/** The backend replacement for the discover and diet tests: the seed plus a second city. */
public final class DiscoverBackend {

    public static BackendServer start() throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject city = new JsonObject();
        city.addProperty("id", 2);
        city.addProperty("name", "City two");
        seed.getAsJsonArray("cities").add(city);
        BackendServer server = new BackendServer(seed.toString()).start(0);
        System.setProperty(UrlConfig.SERVER_PROPERTY, server.url());
        return server;
    }

    /** A user living in city (the server keeps the city on the account; no call sets it). */
    public static int user(BackendServer server, String phone, String city) throws Exception {
        int uid = server.addUser(phone, "pw", null);
        Field users = BackendServer.class.getDeclaredField("users");
        users.setAccessible(true);
        Object user = ((Map<?, ?>) users.get(server)).get(uid);
        Field f = user.getClass().getDeclaredField("city");
        f.setAccessible(true);
        f.set(user, city);
        return uid;
    }

    /** Writes a thread as uid through the server's HTTP API; extra holds key, value pairs. */
    public static void post(BackendServer server, int uid, String subject, Object... extra) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "restful/thread/new.json?access_token="
                + server.login(uid)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        JsonObject body = new JsonObject();
        body.addProperty("subject", subject);
        body.addProperty("message", "text of " + subject);
        for (int i = 0; i < extra.length; i += 2) body.addProperty((String) extra[i], String.valueOf(extra[i + 1]));
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }

    /** Runs the main looper (answers arrive there from the network threads) until cond holds. */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
