// Endpoints of the stub API server for getting orders (new-order push and grab, nearby orders, order lists, ratings,
// rankings) and the push channel that stands in for the chat platform (polled by the com.hyphenate stand-in).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Order fields (State.orders): id, order_id (the app reads the kind from its mark: SFC free ride, CTC taxi, JDJ
 * driving), type (1 taxi, 2 driving, 3 carpool, which is the free ride, 4 errand, 5 shop), errand_type, shop_type,
 * aid (area), status (1 waiting for a driver, 2 cancelled, 3 to 8 in progress, 9 to be paid, 10 finished,
 * 11 refunded), driver_id, placed_by (the shop driver who placed an errand), place_address, place_name, place_phone,
 * place_lat, place_lng, target_address, target_name, headimg and uid (the passenger), audio, audio_length,
 * create_time, in_time (epoch seconds), receive_time, star (the passenger's rating, 1 to 5).
 * Driver fields read here: is_carry (set by /iteration/is_carry), grab_hold (the platform's message holding the
 * driver back from grabbing: grabs answer 201 with it), car_number, today_time; for the new-order push, aid, the
 * listening settings (see ListenGuideHandlers) and lat, lng (his last position: the one the nearby-orders request sent).
 */
final class OrderHandlers {

    static final int WAITING = 1;
    static final int CANCELLED = 2;
    static final int TAKEN = 3;
    static final int TO_BE_PAID = 9;
    static final int FINISHED = 10;
    static final int REFUNDED = 11;
    /** Code of a refusal that the driver can only settle with the platform's service. */
    static final int HELD = 201;

    /** The listening flags of order types 1 to 4: taxi, driving, free ride, errand (see ListenGuideHandlers). */
    private static final String[] KIND_FLAGS = {"is_czc", "is_dj", "is_sfc", "is_pt"};

    private static final String[] STAR_NAMES = {"很差", "较差", "一般", "满意", "非常满意"};

    private OrderHandlers() {
    }

    // ---- push channel

    /** A message for the other clients: client (the sender's), to, chat_type, body. */
    static JsonObject pushSend(StubServer.Request req, State state) {
        addPush(state, req.get("client"), req.get("to"), req.get("chat_type"), req.get("body"));
        return ok("sent", JsonNull.INSTANCE);
    }

    /**
     * The messages after the first `after` that came from other clients than `client`, but those addressed to another
     * driver (driver_id) than the one signed in with `token`; next is where to go on.
     */
    static JsonObject pushPoll(StubServer.Request req, State state) {
        int after = req.get("after") == null ? 0 : Integer.parseInt(req.get("after"));
        JsonObject me = state.driverBy("token", req.get("token"));
        JsonArray messages = new JsonArray();
        for (JsonObject m : state.pushes.subList(Math.min(after, state.pushes.size()), state.pushes.size())) {
            if (!m.get("client").getAsString().equals(req.get("client"))
                    && (!m.has("driver_id") || (me != null && same(m, "driver_id", State.str(me, "id"))))) {
                messages.add(m.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("next", state.pushes.size());
        data.add("messages", messages);
        return ok("ok", data);
    }

    /** Pushes a waiting order as the platform's new-order message (S 4, P the order id) to each driver it is for. */
    static void pushIfWaiting(State state, JsonObject order) {
        if (status(order) != WAITING) {
            return;
        }
        JsonObject c = new JsonObject();
        c.addProperty("S", "4");
        c.addProperty("P", State.str(order, "order_id"));
        c.addProperty("M", "new order");
        c.addProperty("T", System.currentTimeMillis());
        for (JsonObject driver : state.drivers) {
            if (listens(driver, order)) {
                JsonObject body = new JsonObject();
                body.addProperty("I", String.valueOf(state.pushes.size() + 1));
                body.addProperty("F", "system");
                body.addProperty("Y", "T");
                body.addProperty("C", StubServer.GSON.toJson(c));
                addPush(state, "server", State.str(driver, "uuid"), "Chat", StubServer.GSON.toJson(body)).add("driver_id", driver.get("id"));
            }
        }
    }

    /**
     * Whether the driver hears of the order: it is of his area (aid, when it has one), of a kind he has not turned off
     * (a flag saved as 0) and, where he set a radius (scope, km) and both places are known, within it.
     */
    private static boolean listens(JsonObject driver, JsonObject order) {
        int type = intField(order, "type");
        String aid = State.str(order, "aid");
        if ((type >= 1 && type <= KIND_FLAGS.length && "0".equals(State.str(driver, KIND_FLAGS[type - 1])))
                || (aid != null && !same(driver, "aid", aid))) {
            return false;
        }
        Double scope = number(State.str(driver, "scope"));
        Double lat = number(State.str(driver, "lat"));
        Double lng = number(State.str(driver, "lng"));
        Double km = lat == null || lng == null ? null : distanceKm(lat, lng, order);
        return scope == null || scope <= 0 || km == null || km <= scope;
    }

    private static JsonObject addPush(State state, String client, String to, String chatType, String body) {
        JsonObject m = new JsonObject();
        m.addProperty("msg_id", String.valueOf(state.pushes.size() + 1));
        m.addProperty("client", client == null ? "" : client);
        m.addProperty("to", to == null ? "" : to);
        m.addProperty("chat_type", chatType == null ? "Chat" : chatType);
        m.addProperty("body", body == null ? "" : body);
        state.pushes.add(m);
        return m;
    }

    // ---- new orders and grabbing

    /** Whether the driver is carrying (is_carry 1), when the platform pushes him no new order. */
    static JsonObject isCarry(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_carry", intField(driver, "is_carry"));
        return ok("ok", data);
    }

    static JsonObject ungrapOrderInfo(StubServer.Request req, State state) {
        return waitingOrderInfo(req, state, false);
    }

    static JsonObject freeRideOrder(StubServer.Request req, State state) {
        return waitingOrderInfo(req, state, true);
    }

    static JsonObject grabOrder(StubServer.Request req, State state) {
        return grab(req, state, false);
    }

    static JsonObject grabFreeRide(StubServer.Request req, State state) {
        return grab(req, state, true);
    }

    /** A waiting order of the endpoint's kind (free ride or not). */
    private static JsonObject waitingOrderInfo(StubServer.Request req, State state, boolean freeRide) {
        if (state.driverBy("token", req.get("token")) == null) {
            return fail(FAIL, "bad token");
        }
        JsonObject order = orderOfKind(state, req.get("order_id"), freeRide);
        if (order == null) {
            return fail(FAIL, "no such order");
        }
        if (status(order) != WAITING) {
            return fail(FAIL, "order already taken");
        }
        return ok("ok", order.deepCopy());
    }

    /** Gives a waiting order of the endpoint's kind to the driver; 201 while the platform holds him back. */
    private static JsonObject grab(StubServer.Request req, State state, boolean freeRide) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        String hold = State.str(driver, "grab_hold");
        if (hold != null && !hold.isEmpty()) {
            return fail(HELD, hold);
        }
        JsonObject order = orderOfKind(state, req.get("order_id"), freeRide);
        if (order == null) {
            return fail(FAIL, "no such order");
        }
        if (status(order) != WAITING) {
            return fail(FAIL, "order already taken");
        }
        order.addProperty("status", TAKEN);
        order.add("driver_id", driver.get("id"));
        order.addProperty("receive_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return ok("order grabbed", JsonNull.INSTANCE);
    }

    /**
     * The waiting orders of the area (aid), of the checked types (type "1,3"; none: all), within starting_distance
     * to end_distance km of lat/lng when given, nearest first; juli is the distance, that_time the server's time.
     */
    static JsonObject newOrderList(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        List<String> types = empty(req.get("type")) ? null : Arrays.asList(req.get("type").split(","));
        Double lat = number(req.get("lat"));
        Double lng = number(req.get("lng"));
        if (lat != null && lng != null) {
            driver.addProperty("lat", lat);
            driver.addProperty("lng", lng);
        }
        Double from = number(req.get("starting_distance"));
        Double to = number(req.get("end_distance"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : state.orders) {
            if (status(order) != WAITING || (!empty(req.get("aid")) && order.has("aid") && !req.get("aid").equals(State.str(order, "aid")))
                    || (types != null && !types.contains(State.str(order, "type")))) {
                continue;
            }
            JsonObject item = order.deepCopy();
            item.addProperty("image", State.str(order, "headimg"));
            item.addProperty("that_time", System.currentTimeMillis() / 1000);
            item.addProperty("juli", "");
            Double km = lat == null || lng == null ? null : distanceKm(lat, lng, order);
            if (km != null) {
                if ((from != null && km < from) || (to != null && km > to)) {
                    continue;
                }
                item.addProperty("km", km);
                item.addProperty("juli", String.format("%.2fkm", km));
            }
            found.add(item);
        }
        found.sort(Comparator.comparingDouble(o -> o.has("km") ? o.get("km").getAsDouble() : 0));
        found.forEach(o -> o.remove("km"));
        return ok("ok", StubServer.page(found, req));
    }

    // ---- the driver's order lists

    static JsonObject expressList(StubServer.Request req, State state) {
        return driverOrders(req, state, s -> s > CANCELLED && s < TO_BE_PAID);
    }

    static JsonObject toBePaidList(StubServer.Request req, State state) {
        return driverOrders(req, state, s -> s == TO_BE_PAID);
    }

    static JsonObject finishList(StubServer.Request req, State state) {
        return driverOrders(req, state, s -> s == FINISHED);
    }

    static JsonObject cancelList(StubServer.Request req, State state) {
        return driverOrders(req, state, s -> s == CANCELLED || s == REFUNDED);
    }

    /** The driver's orders in these states, of the type given (and its errand_type or shop_type), newest first. */
    private static JsonObject driverOrders(StubServer.Request req, State state, Predicate<Integer> states) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : state.orders) {
            if (same(order, "driver_id", State.str(driver, "id")) && states.test(status(order))
                    && matches(order, "type", req.get("type")) && matches(order, "errand_type", req.get("errand_type"))
                    && matches(order, "shop_type", req.get("shop_type"))) {
                found.add(0, listItem(order));
            }
        }
        return ok("ok", StubServer.page(found, req));
    }

    /**
     * The errands the shop (the signed-in driver) placed: type 0 all, 1 under way (not yet done), 2 done (finished
     * or rated, status 9 and 10), newest first.
     */
    static JsonObject placedErrands(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        String type = req.get("type");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : state.orders) {
            int s = status(order);
            boolean done = s == TO_BE_PAID || s == FINISHED;
            boolean wanted = "1".equals(type) ? !done && s != CANCELLED && s != REFUNDED : !"2".equals(type) || done;
            if (same(order, "placed_by", State.str(driver, "id")) && wanted) {
                found.add(0, order.deepCopy());
            }
        }
        return ok("ok", StubServer.page(found, req));
    }

    private static JsonObject listItem(JsonObject order) {
        JsonObject item = order.deepCopy();
        int s = status(order);
        item.addProperty("status_name", s == CANCELLED ? "已取消" : s == REFUNDED ? "已退款" : s == TO_BE_PAID ? "待支付"
                : s == FINISHED ? "已完成" : "进行中");
        item.addProperty("image", State.str(order, "headimg"));
        JsonObject user = new JsonObject();
        user.addProperty("headimg", State.str(order, "headimg") == null ? "" : State.str(order, "headimg"));
        user.addProperty("uid", State.str(order, "uid") == null ? "" : State.str(order, "uid"));
        JsonArray users = new JsonArray();
        users.add(user);
        item.add("user_list", users);
        return item;
    }

    // ---- ratings and rankings

    /** The passengers' ratings of the driver's orders: how many, the mean star (one decimal) and a count per star. */
    static JsonObject driverEvaluation(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        int[] counts = new int[STAR_NAMES.length];
        int num = 0;
        int sum = 0;
        for (JsonObject order : state.orders) {
            int star = intField(order, "star");
            if (same(order, "driver_id", State.str(driver, "id")) && star >= 1 && star <= STAR_NAMES.length) {
                counts[star - 1]++;
                num++;
                sum += star;
            }
        }
        JsonArray tabs = new JsonArray();
        for (int i = 0; i < STAR_NAMES.length; i++) {
            JsonObject tab = new JsonObject();
            tab.addProperty("name", STAR_NAMES[i]);
            tab.addProperty("num", counts[i]);
            tabs.add(tab);
        }
        JsonObject data = new JsonObject();
        data.add("headimg", driver.get("headimg"));
        data.add("name", driver.get("name"));
        data.add("car_num", driver.get("car_number"));
        data.addProperty("star", num == 0 ? 0 : Math.round(sum * 10.0 / num) / 10.0);
        data.addProperty("num", num);
        data.add("tabs", tabs);
        return ok("ok", data);
    }

    /**
     * Today's ranking of the drivers of the type: by the orders each took today (today_order_total), most first;
     * num is how many of them he finished, today_time his online time; is_user marks the asking driver.
     */
    static JsonObject rankList(StubServer.Request req, State state) {
        JsonObject me = state.driverBy("token", req.get("token"));
        if (me == null) {
            return fail(FAIL, "bad token");
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject driver : state.drivers) {
            if (!matches(driver, "type", req.get("type"))) {
                continue;
            }
            int taken = 0;
            int finished = 0;
            for (JsonObject order : state.orders) {
                String received = State.str(order, "receive_time");
                if (same(order, "driver_id", State.str(driver, "id")) && received != null && received.startsWith(today)) {
                    taken++;
                    finished += status(order) == FINISHED ? 1 : 0;
                }
            }
            JsonObject row = new JsonObject();
            row.add("headimg", driver.get("headimg"));
            row.add("name", driver.get("name"));
            row.addProperty("is_user", driver == me ? 1 : 0);
            row.addProperty("today_time", State.str(driver, "today_time") == null ? "" : State.str(driver, "today_time"));
            row.addProperty("today_order_total", taken);
            row.addProperty("num", finished);
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt(r -> -r.get("today_order_total").getAsInt()));
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        return ok("ok", data);
    }

    // ---- helpers

    /** The order with this id, if it is of the kind asked for (free rides are type 3, the others any other type). */
    private static JsonObject orderOfKind(State state, String orderId, boolean freeRide) {
        for (JsonObject order : state.orders) {
            if (same(order, "order_id", orderId)) {
                return (intField(order, "type") == 3) == freeRide ? order : null;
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

    private static boolean same(JsonObject o, String name, String value) {
        return value != null && value.equals(State.str(o, name));
    }

    /** An empty filter matches every object. */
    private static boolean matches(JsonObject o, String name, String filter) {
        return empty(filter) || same(o, name, filter);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Double number(String s) {
        try {
            return empty(s) ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km from lat/lng to the order's place, or null when the order has no position. */
    private static Double distanceKm(double lat, double lng, JsonObject order) {
        Double lat2 = number(State.str(order, "place_lat"));
        Double lng2 = number(State.str(order, "place_lng"));
        return lat2 == null || lng2 == null ? null : distanceKm(lat, lng, lat2, lng2);
    }

    /** Great-circle distance in km between two points. */
    static double distanceKm(double lat, double lng, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

}
