// Endpoints of the stub API server for the order-listening settings and the first-use guide records.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class ListenGuideHandlers {

    /** The order types a driver listens to, as 0/1 flags on the driver. */
    private static final String[] FLAGS = {"is_czc", "is_sfc", "is_dj", "is_pt"};

    /** /order/over's refusal of an unknown driver, apart from its 101 (no ended order). */
    private static final int BAD_TOKEN = 102;

    private ListenGuideHandlers() {
    }

    /**
     * The driver's listening settings: the flags, scope (radius in km) and scopea (the largest radius allowed
     * in km; 0 when the server sets none); each is 0 until set.
     */
    static JsonObject listenOrderSetting(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        JsonObject data = new JsonObject();
        data.add("id", driver.get("id"));
        for (String flag : FLAGS) {
            data.add(flag, orZero(driver, flag));
        }
        data.add("scope", orZero(driver, "scope"));
        data.add("scopea", orZero(driver, "scopea"));
        return ok("ok", data);
    }

    /** Saves the flags and the radius that are sent; a whole radius is kept as a whole number. */
    static JsonObject listenOrder(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        String scope = req.get("scope");
        if (scope != null) {
            BigDecimal km;
            try {
                km = new BigDecimal(scope);
            } catch (NumberFormatException e) {
                return fail(FAIL, "bad scope");
            }
            driver.addProperty("scope", km.stripTrailingZeros().scale() <= 0 ? (Number) km.intValue() : (Number) km.doubleValue());
        }
        for (String flag : FLAGS) {
            if (req.get(flag) != null) {
                driver.addProperty(flag, "1".equals(req.get(flag)) ? 1 : 0);
            }
        }
        return ok("saved", JsonNull.INSTANCE);
    }

    /** Keeps the driver's guide bits as sent; the driver info answers them as "guide". */
    static JsonObject guide(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        try {
            driver.addProperty("guide", Integer.parseInt(req.get("guide")));
        } catch (NumberFormatException e) {
            return fail(FAIL, "bad guide");
        }
        return ok("ok", JsonNull.INSTANCE);
    }

    /** 100 when the driver has an ended order (status 9 and later), 101 when none; 101 means that to the app. */
    static JsonObject orderOver(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(BAD_TOKEN, "bad token");
        }
        String id = State.str(driver, "id");
        for (JsonObject order : state.orders) {
            if (id.equals(State.str(order, "driver_id")) && order.get("status").getAsInt() >= 9) {
                return ok("has ended orders", JsonNull.INSTANCE);
            }
        }
        return fail(FAIL, "no ended order");
    }

    private static JsonElement orZero(JsonObject driver, String name) {
        JsonElement e = driver.get(name);
        return e == null || e.isJsonNull() ? new JsonPrimitive(0) : e;
    }
}
