// Endpoints of the stub API server for serving an order in the order chat: its detail and message history, sending
// messages and files, the trip steps, cancelling, removing a carpool passenger, red packets and sharing to the county circle;
// the static map picture of a position message.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;

import javax.imageio.ImageIO;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Trip steps (order fields in OrderHandlers; is_consult 1 while the price is still to be agreed, pick_up 1 once an
 * errand's goods are picked up, car_num the carpool's booked seats and bill_num those delivered):
 * taxi and driving: send_consult_price 1 -> 3 (the quoting driver takes it; at 3 it agrees an errand's price), pick_up_passengers and arrive_the_user
 * 3 -> 4, confirm_user_aboard 3/4 -> 5, arrive_the_destination 5 -> 9 (price given: the order's price);
 * carpool (by the order's id): send_pay 1 -> 3, or at 3 agrees the price (is_consult 0), go_to_passenger 3 -> 4
 * (once agreed), confirm_user_aboard 3 -> 4, arrive_the_destination at 4 delivers a seat (bill_num + 1), 9 once all are;
 * errand and shop: send_buy_price at 3 agrees the price, pick_buy_passengers at 3 sets pick_up, pt_arrive_destination
 * step 1 3 -> 7 (once agreed), step 2 7 -> 8, pt_order_finish 8 -> 9; driver_additional adds to add_price on the way.
 * A step in another state is refused (101) with the server's message. Cancels: 1, 3 or 4 -> 2 (carpool 1 or 3).
 * Chat messages (State.chats): id, order (the order's id), type, content (the message's JSON), direction (1 the
 * passenger, 2 the driver), driver_id, create_time. Red packets (State.redPackets): pay_id, order, price, title, paid,
 * received; the driver asks for one (a type 72 message), the passenger pays it (a type 71 message to be received).
 * What the passenger sends is also pushed to the order's driver through the platform (pushToDriver).
 */
final class ChatHandlers {

    private ChatHandlers() {
    }

    // ---- detail and history

    static JsonObject orderDetail(StubServer.Request req, State state) {
        return detail(req, state, byOrderId(state, req.get("order_id")));
    }

    static JsonObject freeOrderDetail(StubServer.Request req, State state) {
        return detail(req, state, byOrderId(state, req.get("order_id")));
    }

    private static JsonObject detail(StubServer.Request req, State state, JsonObject order) {
        JsonObject me = state.driverBy("token", req.get("token"));
        if (me == null) {
            return fail(FAIL, "bad token");
        }
        if (order == null) {
            return fail(FAIL, "no such order");
        }
        JsonObject data = order.deepCopy();
        if (!data.has("user_list")) {
            data.add("user_list", users(order));
        }
        JsonObject driver = driverOf(state, order);
        if (driver != null) {
            data.add("driver_name", driver.get("name"));
            data.add("driver_phone", driver.get("phone"));
            data.add("car_number", driver.get("car_number"));
        }
        return ok("ok", data);
    }

    /** The order's messages, newest first (the app turns them round). */
    static JsonObject getPush(StubServer.Request req, State state) {
        if (state.driverBy("token", req.get("token")) == null) {
            return fail(FAIL, "bad token");
        }
        JsonObject order = byId(state, req.get("id"));
        if (order == null) {
            return fail(FAIL, "no such order");
        }
        JsonArray data = new JsonArray();
        for (int i = state.chats.size() - 1; i >= 0; i--) {
            if (same(state.chats.get(i), "order", State.str(order, "id"))) {
                data.add(historyItem(state, order, state.chats.get(i)));
            }
        }
        return ok("ok", data);
    }

    /** Stores the driver's message (content of this type) in the order's chat. */
    static JsonObject pushAndInsert(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        JsonObject order = byId(state, req.get("id"));
        if (order == null) {
            return fail(FAIL, "no such order");
        }
        if (empty(req.get("content")) || empty(req.get("type"))) {
            return fail(FAIL, "empty message");
        }
        addChat(state, order, Integer.parseInt(req.get("type")), req.get("content"), 2, State.str(driver, "id"));
        return ok("sent", JsonNull.INSTANCE);
    }

    /** Keeps the uploaded file; answers its address. */
    static JsonObject uploadFile(StubServer.Request req, State state) {
        if (state.driverBy("token", req.get("token")) == null) {
            return fail(FAIL, "bad token");
        }
        StubServer.Upload file = req.files.get("file");
        if (file == null) {
            return fail(FAIL, "no file");
        }
        state.chatFiles.add(file);
        JsonObject answer = ok("uploaded", null);
        answer.addProperty("data", "/uploads/" + state.chatFiles.size() + "/" + file.fileName);
        return answer;
    }

    // ---- trip steps

    static JsonObject sendConsultPrice(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject order = byOrderId(state, req.get("order_id"));
        if (driver == null || order == null) {
            return fail(FAIL, driver == null ? "bad token" : "no such order");
        }
        int s = status(order);
        if (empty(req.get("order_price")) || !(s == OrderHandlers.WAITING || s == OrderHandlers.TAKEN && intField(order, "is_consult") == 1 && mine(driver, order))) {
            return outOfOrder();
        }
        order.addProperty("order_price", req.get("order_price"));
        order.addProperty("is_consult", 0);
        order.add("driver_id", driver.get("id"));
        order.addProperty("status", OrderHandlers.TAKEN);
        return ok("bill sent", JsonNull.INSTANCE);
    }

    /** Plain orders: the driver sets out to the passenger (3 -> 4). */
    static JsonObject pickUpPassengers(StubServer.Request req, State state) {
        return move(req, state, byOrderId(state, req.get("order_id")), new int[]{3}, 4, "on the way");
    }

    static JsonObject arriveTheUser(StubServer.Request req, State state) {
        return move(req, state, byOrderId(state, req.get("order_id")), new int[]{3}, 4, "arrived at the passenger");
    }

    static JsonObject confirmUserAboard(StubServer.Request req, State state) {
        return move(req, state, byOrderId(state, req.get("order_id")), new int[]{3, 4}, 5, "passenger aboard");
    }

    static JsonObject arriveTheDestination(StubServer.Request req, State state) {
        JsonObject order = byOrderId(state, req.get("order_id"));
        JsonObject answer = move(req, state, order, new int[]{5}, OrderHandlers.TO_BE_PAID, "arrived");
        if (isOk(answer)) {
            order.addProperty("target_address", req.get("target_address"));
            if (!empty(req.get("price"))) {
                order.addProperty("order_price", req.get("price"));
            }
        }
        return answer;
    }

    static JsonObject friGoToPassenger(StubServer.Request req, State state) {
        JsonObject order = byId(state, req.get("id"));
        if (order != null && intField(order, "is_consult") == 1) {
            return outOfOrder();
        }
        return move(req, state, order, new int[]{3}, 4, "on the way");
    }

    static JsonObject friConfirmUserAboard(StubServer.Request req, State state) {
        return move(req, state, byId(state, req.get("order_id")), new int[]{3}, 4, "passenger aboard");
    }

    /** A passenger delivered: one more seat billed; the trip ends (9) once every booked seat is. */
    static JsonObject friArriveTheDestination(StubServer.Request req, State state) {
        JsonObject order = byId(state, req.get("order_id"));
        JsonObject answer = move(req, state, order, new int[]{4}, 4, "passenger delivered");
        if (isOk(answer)) {
            int billed = Math.min(intField(order, "bill_num") + 1, intField(order, "car_num"));
            order.addProperty("bill_num", billed);
            if (billed >= intField(order, "car_num")) {
                order.addProperty("status", OrderHandlers.TO_BE_PAID);
            }
        }
        return answer;
    }

    static JsonObject friSendPay(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject order = byId(state, req.get("id"));
        if (driver == null || order == null) {
            return fail(FAIL, driver == null ? "bad token" : "no such order");
        }
        int s = status(order);
        if (empty(req.get("price")) || !(s == OrderHandlers.WAITING || s == OrderHandlers.TAKEN && intField(order, "is_consult") == 1 && mine(driver, order))) {
            return outOfOrder();
        }
        order.addProperty("order_price", req.get("price"));
        order.addProperty("is_consult", 0);
        order.add("driver_id", driver.get("id"));
        order.addProperty("status", OrderHandlers.TAKEN);
        return ok("bill sent", JsonNull.INSTANCE);
    }

    static JsonObject driverAdditional(StubServer.Request req, State state) {
        JsonObject order = byOrderId(state, req.get("order_id"));
        JsonObject answer = move(req, state, order, new int[]{3, 4, 5, 6, 7, 8}, -1, "additional bill sent");
        if (isOk(answer)) {
            double before = empty(State.str(order, "add_price")) ? 0 : Double.parseDouble(State.str(order, "add_price"));
            order.addProperty("add_price", String.format("%.2f", before + Double.parseDouble(req.get("price"))));
        }
        return answer;
    }

    static JsonObject sendBuyPrice(StubServer.Request req, State state) {
        JsonObject order = byOrderId(state, req.get("order_id"));
        if (order != null && intField(order, "is_consult") != 1) {
            return outOfOrder();
        }
        JsonObject answer = move(req, state, order, new int[]{3}, -1, "bill sent");
        if (isOk(answer)) {
            order.addProperty("price", req.get("price"));
            order.addProperty("order_price", req.get("order_price"));
            order.addProperty("is_consult", 0);
        }
        return answer;
    }

    static JsonObject pickBuyPassengers(StubServer.Request req, State state) {
        JsonObject order = byOrderId(state, req.get("order_id"));
        if (order != null && intField(order, "pick_up") != 0) {
            return outOfOrder();
        }
        JsonObject answer = move(req, state, order, new int[]{3}, -1, "picked up");
        if (isOk(answer)) {
            order.addProperty("pick_up", 1);
        }
        return answer;
    }

    static JsonObject ptArriveDestination(StubServer.Request req, State state) {
        JsonObject order = byOrderId(state, req.get("order_id"));
        if ("1".equals(req.get("step"))) {
            if (order != null && intField(order, "is_consult") == 1) {
                return outOfOrder();
            }
            return move(req, state, order, new int[]{3}, 7, "arrived");
        }
        return move(req, state, order, new int[]{"2".equals(req.get("step")) ? 7 : -1}, 8, "delivering");
    }

    static JsonObject ptOrderFinish(StubServer.Request req, State state) {
        return move(req, state, byOrderId(state, req.get("order_id")), new int[]{8}, OrderHandlers.TO_BE_PAID, "delivered");
    }

    // ---- cancel and remove

    static JsonObject driverCancel(StubServer.Request req, State state) {
        return move(req, state, byOrderId(state, req.get("order_id")), new int[]{1, 3}, OrderHandlers.CANCELLED, "order cancelled");
    }

    static JsonObject cancelOrder(StubServer.Request req, State state) {
        return move(req, state, byOrderId(state, req.get("order_id")), new int[]{1, 3, 4}, OrderHandlers.CANCELLED, "order cancelled");
    }

    /** Removes a passenger who booked through the carpool (is_fride 1) from it. */
    static JsonObject kickOut(StubServer.Request req, State state) {
        JsonObject order = byOrderId(state, req.get("order_id"));
        JsonObject answer = move(req, state, order, new int[]{3}, -1, "passenger removed");
        if (!isOk(answer)) {
            return answer;
        }
        JsonArray users = order.has("user_list") ? order.getAsJsonArray("user_list") : new JsonArray();
        for (Iterator<JsonElement> it = users.iterator(); it.hasNext(); ) {
            JsonObject user = it.next().getAsJsonObject();
            if (same(user, "uid", req.get("uid")) && intField(user, "is_fride") == 1) {
                it.remove();
                return answer;
            }
        }
        return fail(FAIL, "no such passenger");
    }

    // ---- red packets

    /** The driver asks the order's passenger (user) for a red packet of this price. */
    static JsonObject activeRedEnvelope(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject order = byOrderId(state, req.get("order_id"));
        if (driver == null || order == null || !mine(driver, order)) {
            return fail(FAIL, driver == null ? "bad token" : "no such order");
        }
        if (number(req.get("price")) <= 0) {
            return fail(FAIL, "bad price");
        }
        JsonObject packet = new JsonObject();
        packet.addProperty("pay_id", "RP" + (state.redPackets.size() + 1));
        packet.add("order", order.get("id"));
        packet.addProperty("price", req.get("price"));
        packet.addProperty("title", req.get("title"));
        packet.addProperty("user", req.get("user"));
        packet.addProperty("paid", false);
        packet.addProperty("received", false);
        state.redPackets.add(packet);
        JsonObject content = message(req.get("title"), 72, 1);
        JsonObject p = new JsonObject();
        p.addProperty("PRICE", req.get("price"));
        content.add("P", p);
        addChat(state, order, 72, StubServer.GSON.toJson(content), 2, State.str(driver, "id"));
        return ok("red packet sent", JsonNull.INSTANCE);
    }

    /** The passenger pays the order's open red packet: a type 71 message the driver receives. Null if none is open. */
    static String pay(State state, String orderId) {
        JsonObject order = byOrderId(state, orderId);
        for (JsonObject packet : state.redPackets) {
            if (order != null && same(packet, "order", State.str(order, "id")) && !packet.get("paid").getAsBoolean()) {
                packet.addProperty("paid", true);
                JsonObject content = message(State.str(packet, "title"), 71, 1);
                content.addProperty("P", State.str(packet, "pay_id"));
                content.addProperty("N", "");
                packet.add("push_id", addChat(state, order, 71, StubServer.GSON.toJson(content), 1, null).get("id"));
                pushToDriver(state, order, 71, State.str(packet, "title"));
                return State.str(packet, "pay_id");
            }
        }
        return null;
    }

    /** The order's passenger writes a text message (type 20). */
    static void passengerText(State state, String orderId, String text) {
        JsonObject content = message(text, 20, 0);
        JsonObject p = new JsonObject();
        p.addProperty("TEXT", text);
        content.add("P", p);
        addChat(state, byOrderId(state, orderId), 20, StubServer.GSON.toJson(content), 1, null);
        pushToDriver(state, byOrderId(state, orderId), 20, text);
    }

    /** The order's passenger sends a picture (type 22) at this address. */
    static void passengerPicture(State state, String orderId, String url) {
        JsonObject content = message("[图片]", 22, 0);
        JsonObject p = new JsonObject();
        p.addProperty("URL", url);
        content.add("P", p);
        addChat(state, byOrderId(state, orderId), 22, StubServer.GSON.toJson(content), 1, null);
        pushToDriver(state, byOrderId(state, orderId), 22, "[图片]");
    }

    /** The platform's push of a passenger's message to the order's driver: S its type, P the order, Z 0 (an order chat), U the passenger. */
    static void pushToDriver(State state, JsonObject order, int s, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("S", s);
        c.addProperty("P", State.str(order, "order_id"));
        c.addProperty("Z", 0);
        c.add("U", order.get("uid"));
        c.addProperty("M", text);
        MessageHandlers.platformPush(state, c);
    }

    /** A paid red packet: receive 1 while the driver can still receive it, 2 once he has; the fee is the platform's rate of its price. */
    static JsonObject redDetails(StubServer.Request req, State state) {
        if (state.driverBy("token", req.get("token")) == null) {
            return fail(FAIL, "bad token");
        }
        JsonObject packet = paidPacket(state, req.get("pay_id"));
        if (packet == null) {
            return fail(FAIL, "no such red packet");
        }
        JsonObject order = byId(state, State.str(packet, "order"));
        JsonObject data = new JsonObject();
        data.add("price", packet.get("price"));
        BigDecimal rate = state.redPacketFeeRate == null ? BigDecimal.ZERO : new BigDecimal(state.redPacketFeeRate);
        data.addProperty("fee", new BigDecimal(State.str(packet, "price")).multiply(rate).setScale(2, RoundingMode.HALF_UP).toPlainString());
        data.add("title", packet.get("title"));
        data.addProperty("headimg", str(order, "headimg"));
        data.addProperty("phone", str(order, "place_phone"));
        data.addProperty("receive", packet.get("received").getAsBoolean() ? 2 : 1);
        return ok("ok", data);
    }

    /** The driver receives a paid red packet, once; its message then shows it received. */
    static JsonObject receiveRedEnvelope(StubServer.Request req, State state) {
        if (state.driverBy("token", req.get("token")) == null) {
            return fail(FAIL, "bad token");
        }
        JsonObject packet = paidPacket(state, req.get("pay_id"));
        if (packet == null) {
            return fail(FAIL, "no such red packet");
        }
        if (packet.get("received").getAsBoolean()) {
            return fail(FAIL, "red packet already received");
        }
        packet.addProperty("received", true);
        String phone = str(byId(state, State.str(packet, "order")), "place_phone");
        for (JsonObject m : state.chats) {
            if (same(m, "id", State.str(packet, "push_id"))) {
                JsonObject content = StubServer.GSON.fromJson(State.str(m, "content"), JsonObject.class);
                content.addProperty("H", 2);
                content.addProperty("N", phone.length() > 4 ? phone.substring(phone.length() - 4) : phone);
                m.addProperty("content", StubServer.GSON.toJson(content));
            }
        }
        return ok("red packet received", JsonNull.INSTANCE);
    }

    // ---- the static map of a position message (ChatActivity.getMapImage with the "amap.rest" setting)

    /** Answers the map picture as a plain grey 400x200 PNG, the size the app asks; no map is drawn. */
    static void staticMap(HttpExchange ex) throws IOException {
        // The exchange's request is never read, so every position message gets this same grey
        // picture, whatever location or size it asks for. The AMap static map service, by
        // contrast, renders a map image for the requested location and size.
        BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        ex.getResponseBody().write(png.toByteArray());
        ex.close();
    }

    // ---- helpers

    /**
     * The step for the driver holding the order: allowed in the states `from`, it sets status `to` (-1 keeps it).
     */
    // ---- sharing

    /** The driver posts his order with a text to the county circle (State.circlePosts: id, driver_id, aid, order, content, create_time). */
    static JsonObject coil(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject order = byOrderId(state, req.get("order_id"));
        if (driver == null || order == null || !mine(driver, order)) {
            return fail(FAIL, driver == null ? "bad token" : "no such order");
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", String.valueOf(DiscoverHandlers.nextId(state.circlePosts)));
        post.add("driver_id", driver.get("id"));
        post.addProperty("aid", req.get("aid"));
        post.add("order", order.get("id"));
        post.addProperty("content", req.get("content"));
        post.addProperty("create_time", System.currentTimeMillis() / 1000);
        state.circlePosts.add(post);
        return ok("shared", JsonNull.INSTANCE);
    }

    private static JsonObject move(StubServer.Request req, State state, JsonObject order, int[] from, int to, String msg) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        if (order == null || !mine(driver, order)) {
            return fail(FAIL, "no such order");
        }
        for (int s : from) {
            if (s == status(order)) {
                if (to >= 0) {
                    order.addProperty("status", to);
                }
                return ok(msg, JsonNull.INSTANCE);
            }
        }
        return outOfOrder();
    }

    private static JsonObject outOfOrder() {
        return fail(FAIL, "the order is not at this step");
    }

    private static boolean isOk(JsonObject answer) {
        return answer.get("code").getAsInt() == StubServer.OK;
    }

    private static JsonObject addChat(State state, JsonObject order, int type, String content, int direction, String driverId) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(state.chats.size() + 1));
        m.add("order", order.get("id"));
        m.addProperty("type", type);
        m.addProperty("content", content);
        m.addProperty("direction", direction);
        m.addProperty("driver_id", driverId == null ? str(order, "driver_id") : driverId);
        m.addProperty("create_time", System.currentTimeMillis() / 1000);
        state.chats.add(m);
        return m;
    }

    /** A message as TalkHistoryBean reads it. */
    private static JsonObject historyItem(State state, JsonObject order, JsonObject m) {
        JsonObject driver = state.driverBy("id", State.str(m, "driver_id"));
        JsonObject d = new JsonObject();
        d.addProperty("headimg", str(driver, "headimg"));
        d.addProperty("id", str(driver, "id"));
        d.addProperty("name", str(driver, "name"));
        JsonObject u = new JsonObject();
        u.addProperty("headimg", str(order, "headimg"));
        u.addProperty("id", str(order, "uid"));
        u.addProperty("name", str(order, "place_name"));
        JsonObject item = new JsonObject();
        item.add("id", m.get("id"));
        item.add("content", m.get("content"));
        item.add("create_time", m.get("create_time"));
        item.add("direction", m.get("direction"));
        item.add("type", m.get("type"));
        item.add("driver", d);
        item.add("user", u);
        item.addProperty("driver_id", str(driver, "id"));
        item.addProperty("driver_uuid", str(driver, "uuid"));
        item.addProperty("user_id", str(order, "uid"));
        item.addProperty("user_uuid", str(order, "user_uuid"));
        item.addProperty("order_id", str(order, "order_id"));
        item.addProperty("is_read", "0");
        item.addProperty("is_receive", "0");
        item.addProperty("show_data", "");
        item.addProperty("style", "0");
        item.addProperty("is_qun", 0);
        item.addProperty("isFromLocal", false);
        return item;
    }

    private static JsonObject message(String title, int s, int h) {
        JsonObject content = new JsonObject();
        content.addProperty("M", title);
        content.addProperty("S", s);
        content.addProperty("H", h);
        return content;
    }

    private static JsonObject paidPacket(State state, String payId) {
        for (JsonObject packet : state.redPackets) {
            if (same(packet, "pay_id", payId) && packet.get("paid").getAsBoolean()) {
                return packet;
            }
        }
        return null;
    }

    /** The passenger of a one-passenger order, as the carpool list shows its users. */
    private static JsonArray users(JsonObject order) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", str(order, "uid"));
        user.addProperty("headimg", str(order, "headimg"));
        JsonArray users = new JsonArray();
        users.add(user);
        return users;
    }

    private static JsonObject driverOf(State state, JsonObject order) {
        return state.driverBy("id", State.str(order, "driver_id"));
    }

    private static boolean mine(JsonObject driver, JsonObject order) {
        return same(order, "driver_id", State.str(driver, "id"));
    }

    private static JsonObject byOrderId(State state, String orderId) {
        return find(state, "order_id", orderId);
    }

    private static JsonObject byId(State state, String id) {
        return find(state, "id", id);
    }

    private static JsonObject find(State state, String field, String value) {
        for (JsonObject order : state.orders) {
            if (same(order, field, value)) {
                return order;
            }
        }
        return null;
    }

    private static int status(JsonObject order) {
        return intField(order, "status");
    }

    private static int intField(JsonObject o, String name) {
        String value = State.str(o, name);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /** The field as text, "" when the object or field is missing. */
    private static String str(JsonObject o, String name) {
        String value = o == null ? null : State.str(o, name);
        return value == null ? "" : value;
    }

    private static boolean same(JsonObject o, String name, String value) {
        return value != null && value.equals(State.str(o, name));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static double number(String s) {
        try {
            return empty(s) ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
