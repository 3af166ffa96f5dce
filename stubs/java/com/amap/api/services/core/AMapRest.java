// Part of the stand-ins for AMap's location and search SDKs (their answers need AMap's servers): the requests they make
// go to the host the setting "amap.rest" names, the stub server here (as the static map pictures of ChatActivity do).
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public final class AMapRest {

    private AMapRest() {
    }

    /** GETs the path on a worker thread; hands the answer to the main thread, or null when it failed (status other than "1"). */
    public static void get(String path, Consumer<JsonObject> answer) {
        new Thread(() -> {
            JsonObject json = null;
            try (InputStream in = new URL(System.getProperty("amap.rest", "https://restapi.amap.com") + path).openStream()) {
                JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                json = "1".equals(o.get("status").getAsString()) ? o : null;
            } catch (Exception e) {
                // no answer: the caller reports the failure
            }
            JsonObject result = json;
            new Handler(Looper.getMainLooper()).post(() -> answer.accept(result));
        }).start();
    }

    /** A place's text field, or "" when it has none. */
    public static String text(JsonObject place, String name) {
        return place.has(name) && !place.get(name).isJsonNull() ? place.get(name).getAsString() : "";
    }
}
