// Endpoints of the stub API server for the home dashboard: the driver's orders in progress and the carrying toggle.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class HomeHandlers {

    /** The categories of ProcessData, by order type 1 to 5. */
    private static final String[] KINDS = {"taxi", "driving", "carpool", "runleg", "shangchao"};

    private HomeHandlers() {
    }

    /** The driver's orders in progress by category, each as id and order_id; num counts them all. */
    static JsonObject processing(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        JsonObject data = new JsonObject();
        for (String kind : KINDS) {
            data.add(kind, new JsonArray());
        }
        List<JsonObject> orders = inProgress(driver, state);
        for (JsonObject order : orders) {
            int type = order.get("type").getAsInt();
            if (type >= 1 && type <= KINDS.length) {
                JsonObject item = new JsonObject();
                item.add("id", order.get("id"));
                item.add("order_id", order.get("order_id"));
                data.getAsJsonArray(KINDS[type - 1]).add(item);
            }
        }
        data.addProperty("num", orders.size());
        return ok("ok", data);
    }

    /** Sets the driver carrying (carry 1) or empty (carry 0); empty is refused (101) while an order is in progress. */
    static JsonObject isCarry(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        boolean carry = "1".equals(req.get("carry"));
        if (!carry && !inProgress(driver, state).isEmpty()) {
            return fail(FAIL, "an order is in progress");
        }
        driver.addProperty("is_carry", carry ? 1 : 0);
        return ok(carry ? "now carrying" : "now empty", JsonNull.INSTANCE);
    }

    /** The driver's orders that are neither cancelled (status 2) nor ended (status 9, to be paid, and later). */
    private static List<JsonObject> inProgress(JsonObject driver, State state) {
        List<JsonObject> list = new ArrayList<>();
        String id = State.str(driver, "id");
        for (JsonObject order : state.orders) {
            int status = order.get("status").getAsInt();
            if (id.equals(State.str(order, "driver_id")) && status != 2 && status < 9) {
                list.add(order);
            }
        }
        return list;
    }
}
