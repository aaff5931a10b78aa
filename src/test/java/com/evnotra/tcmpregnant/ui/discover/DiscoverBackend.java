package com.evnotra.tcmpregnant.ui.discover;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Consumer;

import app.http.api.UrlConfig;
import stubs.server.BackendServer;

/** The backend replacement for the discover and diet tests: the seed plus a second city. */
public final class DiscoverBackend {

    public static BackendServer start() throws Exception {
        return start(seed -> { });
    }

    /** The same, with the seed changed by edit first. */
    public static BackendServer start(Consumer<JsonObject> edit) throws Exception {
        // Resolved against the working directory of the test run.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject city = new JsonObject();
        city.addProperty("id", 2);
        city.addProperty("name", "City two");
        // Adds city id 2 next to the cities already in the seed.
        seed.getAsJsonArray("cities").add(city);
        // edit runs after the second city is added, so it can change that city too; the server
        // gets the seed only afterwards.
        edit.accept(seed);
        BackendServer server = new BackendServer(seed.toString()).start(0);
        System.setProperty(UrlConfig.SERVER_PROPERTY, server.url());
        return server;
    }

    /** A user living in city. */
    public static int user(BackendServer server, String phone, String city) throws Exception {
        // The user gets no nickname; the city is set after the user is created.
        int uid = server.addUser(phone, "pw", null);
        server.setCity(uid, city);
        return uid;
    }
}
