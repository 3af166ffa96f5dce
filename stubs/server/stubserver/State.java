// In-memory state of the stub API server: loaded from a JSON data file, changed by requests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data file: {"drivers": [{...}], "ads": [{...}]}. A driver object holds the fields the app's DriverInfoData
 * reads (id, phone, token, aid, uuid, name, headimg, status, ...) and is answered as it is; an ad object holds
 * the fields of ADResultBean (type, aid, picture, url, ...). Handlers use the fields directly under the lock
 * of this object; tests use the synchronized accessors.
 */
public class State {

    final List<JsonObject> drivers = new ArrayList<>();
    final List<JsonObject> ads = new ArrayList<>();
    /** Last SMS code sent, by phone. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Fields of each /order/phone_log post. */
    final List<Map<String, String>> phoneLogs = new ArrayList<>();
    /** Every request received, in order. */
    final List<StubServer.Request> calls = new ArrayList<>();

    static State load(File dataFile) throws IOException {
        State state = new State();
        try (Reader in = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(in).getAsJsonObject();
            addAll(root.getAsJsonArray("drivers"), state.drivers);
            addAll(root.getAsJsonArray("ads"), state.ads);
        }
        return state;
    }

    private static void addAll(JsonArray array, List<JsonObject> into) {
        if (array != null) {
            for (JsonElement e : array) {
                into.add(e.getAsJsonObject());
            }
        }
    }

    /** The value of a field as a string, or null when it is missing or null. */
    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    synchronized JsonObject driverBy(String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject d : drivers) {
            if (value.equals(str(d, field))) {
                return d;
            }
        }
        return null;
    }

    public synchronized JsonObject driverByPhone(String phone) {
        JsonObject d = driverBy("phone", phone);
        return d == null ? null : d.deepCopy();
    }

    public synchronized JsonObject driverByToken(String token) {
        JsonObject d = driverBy("token", token);
        return d == null ? null : d.deepCopy();
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized List<Map<String, String>> phoneLogs() {
        return new ArrayList<>(phoneLogs);
    }

    public synchronized List<StubServer.Request> calls() {
        return new ArrayList<>(calls);
    }
}
