// Endpoints of the stub API server for the main screen's red dots: the newest message of each category with its
// read state, and the coupons the driver redeemed today (a scan redeems one).
package stubserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class MainHandlers {

    /** The categories of MessageListBean, by message type 1 to 5, with the names the list shows. */
    private static final String[] CATEGORIES = {"system", "loose", "coupon", "order", "complaint"};
    private static final String[] NAMES = {"系统消息", "零钱消息", "优惠券消息", "订单消息", "投诉消息"};

    private MainHandlers() {
    }

    /** Per category, the driver's newest (last added) message; is_read is "1" only when all of that category are read. */
    static JsonObject messageList(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        String driverId = State.str(driver, "id");
        JsonObject data = new JsonObject();
        for (int i = 0; i < CATEGORIES.length; i++) {
            String type = String.valueOf(i + 1);
            JsonObject newest = null;
            boolean allRead = true;
            for (JsonObject m : state.messages) {
                if (driverId.equals(State.str(m, "driver_id")) && type.equals(State.str(m, "type"))) {
                    allRead &= "1".equals(State.str(m, "is_read"));
                    newest = m;
                }
            }
            if (newest != null) {
                JsonObject item = new JsonObject();
                item.addProperty("type", type);
                item.addProperty("name", NAMES[i]);
                item.add("title", newest.get("title"));
                item.add("create_time", newest.get("create_time"));
                item.addProperty("is_read", allRead ? "1" : "0");
                data.add(CATEGORIES[i], item);
            } else {
                data.add(CATEGORIES[i], JsonNull.INSTANCE);
            }
        }
        return ok("ok", data);
    }

    /** Redeems the coupon with this bonus_sn for the driver: refused when unknown, already used or expired. */
    static JsonObject scanDiscount(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        JsonObject coupon = null;
        for (JsonObject d : state.discounts) {
            if (req.get("bonus_sn") != null && req.get("bonus_sn").equals(State.str(d, "bonus_sn"))) {
                coupon = d;
            }
        }
        long now = Instant.now().getEpochSecond();
        if (coupon == null) {
            return fail(FAIL, "no such coupon");
        }
        if (seconds(coupon, "used_time") > 0) {
            return fail(FAIL, "coupon already used");
        }
        if (seconds(coupon, "end_time") > 0 && seconds(coupon, "end_time") < now) {
            return fail(FAIL, "coupon expired");
        }
        coupon.addProperty("used_time", now);
        coupon.add("used_by", driver.get("id"));
        return ok("redeemed", JsonNull.INSTANCE);
    }

    /** The coupons the driver redeemed today (server's day), newest first, by page and pagesize. */
    static JsonObject scanDiscountList(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        List<JsonObject> today = new ArrayList<>();
        for (JsonObject d : state.discounts) {
            if (State.str(driver, "id").equals(State.str(d, "used_by")) && seconds(d, "used_time") >= dayStart) {
                today.add(d);
            }
        }
        today.sort((a, b) -> Long.compare(seconds(b, "used_time"), seconds(a, "used_time")));
        return ok("ok", StubServer.page(today, req));
    }

    private static long seconds(JsonObject o, String name) {
        String v = State.str(o, name);
        return v == null ? 0 : Long.parseLong(v);
    }
}
