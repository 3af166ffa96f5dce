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
 * Data file: {"drivers": [{...}], "ads": [{...}], "orders": [{...}]}. A driver object holds the fields the app's DriverInfoData
 * reads (id, phone, token, aid, uuid, name, headimg, status, ...) and is answered as it is; an ad object holds
 * the fields of ADResultBean (type, aid, picture, url, ...). Handlers use the fields directly under the lock
 * of this object; tests use the synchronized accessors.
 */
public class State {

    final List<JsonObject> drivers = new ArrayList<>();
    final List<JsonObject> ads = new ArrayList<>();
    /** Orders: id, order_id, type (1 taxi .. 5 shop), status, driver_id (the driver holding it). */
    final List<JsonObject> orders = new ArrayList<>();
    /** The push channel's messages in order (see OrderHandlers.pushPoll); a waiting order is pushed as it comes. */
    final List<JsonObject> pushes = new ArrayList<>();
    /** Messages: id, driver_id, type ("1" system .. "5" complaint), title, create_time, is_read ("1" read). */
    final List<JsonObject> messages = new ArrayList<>();
    /** Coupons: bonus_sn, DiscountData's fields (name, headimg, minus_money, ...), end_time; used_time and used_by once redeemed. */
    final List<JsonObject> discounts = new ArrayList<>();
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
            addAll(root.getAsJsonArray("messages"), state.messages);
            addAll(root.getAsJsonArray("discounts"), state.discounts);
            addAll(root.getAsJsonArray("orders"), state.orders);
            state.orders.forEach(order -> OrderHandlers.pushIfWaiting(state, order));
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

    /** Sets a field of the driver with this token, as the server's other data would (a test's seed). */
    public synchronized void setDriverField(String token, String name, Object value) {
        driverBy("token", token).add(name, StubServer.GSON.toJsonTree(value));
    }

    public synchronized void addOrder(JsonObject order) {
        orders.add(order);
        OrderHandlers.pushIfWaiting(this, order);
    }

    public synchronized JsonObject order(String orderId) {
        for (JsonObject o : orders) {
            if (orderId.equals(str(o, "order_id"))) {
                return o.deepCopy();
            }
        }
        return null;
    }

    public synchronized void addMessage(JsonObject message) {
        messages.add(message);
    }

    /** Marks the message with this id read, as the driver's reading it elsewhere would. */
    public synchronized void setMessageRead(String id) {
        for (JsonObject m : messages) {
            if (id.equals(str(m, "id"))) {
                m.addProperty("is_read", "1");
            }
        }
    }

    public synchronized void addDiscount(JsonObject coupon) {
        discounts.add(coupon);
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
