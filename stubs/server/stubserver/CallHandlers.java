// Endpoints of the stub API server for voice calls from the order chat: whether the driver has call time left, and
// the driver's client id in an order's call room (cleared before a call, reported once the room is joined).
package stubserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/** The driver's voice_time is the call minutes left (none when missing); State.callClients: room id -> client id. */
final class CallHandlers {

    private CallHandlers() {
    }

    /** voice_status 1 while the driver has call minutes left, else 0. */
    static JsonObject remainingTime(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        String minutes = State.str(driver, "voice_time");
        JsonObject data = new JsonObject();
        data.addProperty("voice_status", minutes != null && Double.parseDouble(minutes) > 0 ? 1 : 0);
        return ok("ok", data);
    }

    static JsonObject leaveClientIds(StubServer.Request req, State state) {
        if (state.driverBy("token", req.get("token")) == null) {
            return fail(FAIL, "bad token");
        }
        state.callClients.remove(req.get("roomId"));
        return ok("left", JsonNull.INSTANCE);
    }

    static JsonObject joinClientIds(StubServer.Request req, State state) {
        if (state.driverBy("token", req.get("token")) == null) {
            return fail(FAIL, "bad token");
        }
        if (req.get("roomId") == null || req.get("clientId") == null) {
            return fail(FAIL, "no room or client");
        }
        state.callClients.put(req.get("roomId"), req.get("clientId"));
        return ok("joined", JsonNull.INSTANCE);
    }
}
