// Endpoints of the stub API server for the errands a shop places (user_api /porder): the voice request, its chat
// (the order form, the runners' bids and their confirmation), cancelling, the WeChat prepay answer and the rating.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * An errand is an order (fields in OrderHandlers) of type 4 placed_by the shop, with is_consult 1 until a bid is
 * confirmed, the form's fields (schedule_time, issue_time, goods_weight, goods_type, goods_img1..3, remark) and
 * paid (false until a payment is reported, which no stand-in does). Its chat (State.chats, as in ChatHandlers):
 * the shop's voice note (21), the form to fill (58), the form sent (61), a runner's bid (28 with H 1; 30 once
 * confirmed, 65 once turned down), the bill (57) and the rating (33; 34 once rated).
 */
final class ErrandHandlers {

    static final int ERRAND = 4;

    private ErrandHandlers() {
    }

    /** The shop asks for a runner with a voice note: a waiting errand, pushed to the drivers. */
    static JsonObject insertOrder(StubServer.Request req, State state) {
        JsonObject shop = state.driverBy("token", req.get("token"));
        if (shop == null) {
            return fail(FAIL, "bad token");
        }
        if (empty(req.get("audio"))) {
            return fail(FAIL, "no voice note");
        }
        int id = 1;
        for (JsonObject o : state.orders) {
            id = Math.max(id, intField(o, "id") + 1);
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("order_id", "PT" + id + UUID.randomUUID().toString().substring(0, 6));
        order.addProperty("type", ERRAND);
        order.addProperty("status", OrderHandlers.WAITING);
        order.addProperty("is_consult", 1);
        order.add("placed_by", shop.get("id"));
        for (String f : new String[]{"porder_id", "area", "city", "province", "place_name", "place_address", "place_phone",
                "place_lat", "place_lng", "audio", "audio_length"}) {
            order.addProperty(f, req.get(f) == null ? "" : req.get(f));
        }
        for (String f : new String[]{"target_address", "schedule_time", "issue_time", "goods_weight", "goods_type", "remark"}) {
            order.addProperty(f, "");
        }
        order.add("headimg", shop.get("headimg"));
        order.addProperty("paid", false);
        order.addProperty("create_time", System.currentTimeMillis() / 1000);
        state.orders.add(order);
        JsonObject voice = message("[语音]", 21);
        JsonObject p = new JsonObject();
        p.addProperty("URL", req.get("audio"));
        p.addProperty("LONG", req.get("audio_length"));
        voice.add("P", p);
        addChat(state, order, voice, 2, State.str(shop, "id"));
        addChat(state, order, message("请填写取送信息", 58), 1, null);
        OrderHandlers.pushIfWaiting(state, order);
        JsonObject data = new JsonObject();
        data.add("status", order.get("status"));
        data.add("order_id", order.get("order_id"));
        return ok("order placed", data);
    }

    /** The errand with the runner holding it (driver_name, car_number; headimg then his). */
    static JsonObject orderInfo(StubServer.Request req, State state) {
        JsonObject order = mine(req, state, "order_id");
        if (order == null) {
            return fail(FAIL, "no such order");
        }
        JsonObject data = order.deepCopy();
        JsonObject runner = state.driverBy("id", State.str(order, "driver_id"));
        if (runner != null) {
            data.add("driver_name", runner.get("name"));
            data.add("driver_phone", runner.get("phone"));
            data.add("car_number", runner.get("car_number"));
            data.add("headimg", runner.get("headimg"));
        }
        return ok("ok", data);
    }

    /** The form's fields, while the price is still open; the chat shows them sent (61). */
    static JsonObject setQusongOrder(StubServer.Request req, State state) {
        JsonObject order = mine(req, state, "order_id");
        if (order == null) {
            return fail(FAIL, "no such order");
        }
        if (intField(order, "is_consult") != 1 || !open(order)) {
            return fail(FAIL, "the order is not at this step");
        }
        String[][] fields = {{"place_address", "place_address"}, {"target_address", "target_address"}, {"schedule_time", "schedule_time"},
                {"issue_time", "issue_time"}, {"goods_weight", "goods_weight"}, {"goods_type", "goods_type"},
                {"goods_img1", "goods_img1"}, {"goods_img2", "goods_img2"}, {"goods_img3", "goods_img3"}, {"remark", "remark"}};
        for (String[] f : fields) {
            String value = req.get(f[1]);
            if (f[0].startsWith("goods_img") && empty(value)) {
                order.add(f[0], JsonNull.INSTANCE);
            } else {
                order.addProperty(f[0], value == null ? "" : value);
            }
        }
        addChat(state, order, message("订单信息", 61), 2, State.str(order, "placed_by"));
        return ok("order info saved", JsonNull.INSTANCE);
    }

    /** A runner takes the errand if it waits and bids this price (a type 28 message), as the runner's app would. */
    static String bid(State state, String orderId, String runnerToken, String price) {
        JsonObject order = find(state, "order_id", orderId);
        JsonObject runner = state.driverBy("token", runnerToken);
        if (OrderHandlers.WAITING == intField(order, "status")) {
            order.addProperty("status", OrderHandlers.TAKEN);
            order.add("driver_id", runner.get("id"));
        }
        JsonObject content = message("跑腿报价", 28);
        JsonObject p = new JsonObject();
        p.addProperty("PRICE", price);
        content.add("P", p);
        content.addProperty("T", 1);
        content.addProperty("H", 1);
        String id = State.str(addChat(state, order, content, 1, State.str(runner, "id")), "id");
        push(state, order, content, State.str(runner, "id"));
        return id;
    }

    static JsonObject turnBuyDown(StubServer.Request req, State state) {
        return answerBid(req, state, false);
    }

    /** The bid's price becomes the order's; the chat asks for payment (57). */
    static JsonObject confirmBuyPrice(StubServer.Request req, State state) {
        return answerBid(req, state, true);
    }

    private static JsonObject answerBid(StubServer.Request req, State state, boolean confirm) {
        JsonObject order = mine(req, state, "order_id");
        if (order == null) {
            return fail(FAIL, "no such order");
        }
        JsonObject bid = chat(state, order, req.get("push_id"));
        if (bid == null || intField(bid, "type") != 28 || intField(order, "is_consult") != 1) {
            return fail(FAIL, "no open bid");
        }
        JsonObject content = StubServer.GSON.fromJson(State.str(bid, "content"), JsonObject.class);
        content.addProperty("H", 0);
        content.addProperty("S", confirm ? 30 : 65);
        bid.addProperty("type", confirm ? 30 : 65);
        bid.addProperty("content", StubServer.GSON.toJson(content));
        if (confirm) {
            order.addProperty("price", content.getAsJsonObject("P").get("PRICE").getAsString());
            order.addProperty("is_consult", 0);
            JsonObject bill = message("请支付跑腿费用", 57);
            bill.add("P", order.get("price"));
            addChat(state, order, bill, 1, State.str(order, "driver_id"));
        }
        return ok(confirm ? "price confirmed" : "bid turned down", JsonNull.INSTANCE);
    }

    /** While the price is open (waiting, or taken with is_consult 1) the errand is cancelled; is_pay 0: nothing to refund. */
    static JsonObject cancelOrder(StubServer.Request req, State state) {
        JsonObject order = mine(req, state, "order_id");
        if (order == null) {
            return fail(FAIL, "no such order");
        }
        int s = intField(order, "status");
        if (!(s == OrderHandlers.WAITING || s == OrderHandlers.TAKEN && intField(order, "is_consult") == 1)) {
            return fail(FAIL, "the order is not at this step");
        }
        order.addProperty("status", OrderHandlers.CANCELLED);
        JsonObject data = new JsonObject();
        data.addProperty("is_pay", order.get("paid").getAsBoolean() ? 1 : 0);
        return ok("order cancelled", data);
    }

    /** WeChat Pay's prepay parameters for the agreed price of an unpaid errand, signed over the sorted fields. */
    static JsonObject orderDiscountsPrice(StubServer.Request req, State state) {
        JsonObject order = mine(req, state, "order_id");
        if (order == null) {
            return fail(FAIL, "no such order");
        }
        if (intField(order, "is_consult") != 0 || !open(order) || order.get("paid").getAsBoolean()) {
            return fail(FAIL, "nothing to pay");
        }
        JsonObject data = new JsonObject();
        data.addProperty("appid", "");
        data.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("package", "Sign=WXPay");
        data.addProperty("partnerid", "");
        data.addProperty("prepayid", "wx" + State.str(order, "order_id") + "_" + State.str(order, "price"));
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
            signed.append(signed.length() == 0 ? "" : "&").append(k).append('=').append(State.str(data, k));
        }
        // A real WeChat Pay APP payment takes its prepayid from WeChat's unified order and signs
        // the sorted fields with the merchant key appended (MD5 or HMAC-SHA256, upper-case hex).
        // Here the prepayid is built from the order id and price, and the sign is a lower-case
        // SHA-256 of the fields alone with no key, so WeChat would not accept these parameters.
        data.addProperty("sign", sha256(signed.toString()));
        order.add("pay_requested", order.get("price"));
        return ok("ok", data);
    }

    /**
     * The shop rates the runner on the errand's rating message (33; push_id is the errand's id, as the chat sends it):
     * star and the chosen tags' keys; it becomes 34.
     */
    static JsonObject userToStar(StubServer.Request req, State state) {
        JsonObject order = mine(req, state, "order_id");
        if (order == null) {
            return fail(FAIL, "no such order");
        }
        JsonObject m = null;
        for (JsonObject c : state.chats) {
            if (State.str(order, "id").equals(State.str(c, "order")) && intField(c, "type") == 33) {
                m = c;
            }
        }
        if (m == null || !State.str(order, "id").equals(req.get("push_id")) || empty(req.get("star"))) {
            return fail(FAIL, "nothing to rate");
        }
        JsonObject content = StubServer.GSON.fromJson(State.str(m, "content"), JsonObject.class);
        String keys = "," + (req.get("keys") == null ? "" : req.get("keys")) + ",";
        for (JsonElement tap : content.getAsJsonObject("P").getAsJsonArray("TAPS")) {
            JsonObject t = tap.getAsJsonObject();
            t.addProperty("T", keys.contains("," + State.str(t, "key") + ",") ? 1 : 0);
        }
        content.addProperty("F", req.get("star"));
        content.addProperty("S", 34);
        m.addProperty("type", 34);
        m.addProperty("content", StubServer.GSON.toJson(content));
        order.addProperty("star", (int) Double.parseDouble(req.get("star")));
        return ok("rated", JsonNull.INSTANCE);
    }

    /** Once the runner has delivered, the shop is asked to rate him: a rating message (33) with these tags, keyed 1, 2, ... */
    static void askRating(State state, String orderId, String... tags) {
        JsonObject order = find(state, "order_id", orderId);
        JsonArray taps = new JsonArray();
        for (int i = 0; i < tags.length; i++) {
            JsonObject tap = new JsonObject();
            tap.addProperty("key", i + 1);
            tap.addProperty("value", tags[i]);
            tap.addProperty("T", 0);
            taps.add(tap);
        }
        JsonObject content = message("请评价本次跑腿", 33);
        JsonObject p = new JsonObject();
        p.add("TAPS", taps);
        content.add("P", p);
        addChat(state, order, content, 1, State.str(order, "driver_id"));
        push(state, order, content, State.str(order, "driver_id"));
    }

    /** The platform tells the shop of the runner's message: Z 1 (an errand), P the order id, S its type, U the runner, M its text. */
    private static void push(State state, JsonObject order, JsonObject content, String runnerId) {
        JsonObject c = new JsonObject();
        c.addProperty("Z", 1);
        c.add("P", order.get("order_id"));
        c.add("S", content.get("S"));
        c.addProperty("U", runnerId);
        c.add("M", content.get("M"));
        MessageHandlers.platformPush(state, c);
    }

    // ---- helpers

    /** The errand named by the field, if the asking shop placed it. */
    private static JsonObject mine(StubServer.Request req, State state, String field) {
        JsonObject shop = state.driverBy("token", req.get("token"));
        JsonObject order = find(state, field, req.get(field));
        return shop == null || order == null || !State.str(shop, "id").equals(State.str(order, "placed_by")) ? null : order;
    }

    private static boolean open(JsonObject order) {
        int s = intField(order, "status");
        return s != OrderHandlers.CANCELLED && s != OrderHandlers.REFUNDED && s != OrderHandlers.FINISHED;
    }

    private static JsonObject find(State state, String field, String value) {
        for (JsonObject o : state.orders) {
            if (value != null && value.equals(State.str(o, field))) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject chat(State state, JsonObject order, String id) {
        for (JsonObject m : state.chats) {
            if (id != null && id.equals(State.str(m, "id")) && State.str(order, "id").equals(State.str(m, "order"))) {
                return m;
            }
        }
        return null;
    }

    private static JsonObject message(String text, int s) {
        JsonObject content = new JsonObject();
        content.addProperty("M", text);
        content.addProperty("S", s);
        return content;
    }

    /** A chat message as ChatHandlers keeps them (direction 1 the runner's side, 2 the shop's). */
    private static JsonObject addChat(State state, JsonObject order, JsonObject content, int direction, String driverId) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(state.chats.size() + 1));
        m.add("order", order.get("id"));
        m.add("type", content.get("S"));
        m.addProperty("content", StubServer.GSON.toJson(content));
        m.addProperty("direction", direction);
        m.addProperty("driver_id", driverId);
        m.addProperty("create_time", System.currentTimeMillis() / 1000);
        state.chats.add(m);
        return m;
    }

    private static int intField(JsonObject o, String name) {
        String value = o == null ? null : State.str(o, name);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
