// Endpoints of the stub API server for the message centre (a category's messages by day, read marks), the driver's
// own message list, and the platform's pushes that a test or run asks for.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Message fields (State.messages) besides MainHandlers': kind (the message's own type, answered as type: in the
 * system category 1 about us, 2 county circle, other a web page), brief, link_url, extend_id (the order of an order
 * message). create_time is "yyyy-MM-dd HH:mm:ss"; a category's messages are grouped by its day.
 * The driver's own messages (State.driverMessages): MsgData's fields (id, type, is_read, title, brief, content,
 * create_date, extend_id) with driver_id.
 */
final class MessageHandlers {

    private MessageHandlers() {
    }

    /** The driver's messages of the category (type), newest first, in groups by day; a page counts groups. */
    static JsonObject messageList(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (int i = state.messages.size() - 1; i >= 0; i--) {
            JsonObject m = state.messages.get(i);
            if (mine(m, driver) && String.valueOf(req.get("type")).equals(State.str(m, "type"))) {
                String time = text(m, "create_time");
                JsonObject item = new JsonObject();
                item.addProperty("id", text(m, "id"));
                item.addProperty("type", text(m, "kind"));
                item.addProperty("title", text(m, "title"));
                item.addProperty("brief", text(m, "brief"));
                item.addProperty("create_time1", time);
                item.addProperty("is_read", "1".equals(State.str(m, "is_read")) ? "1" : "0");
                item.addProperty("link_url", text(m, "link_url"));
                item.addProperty("extend_id", text(m, "extend_id"));
                days.computeIfAbsent(time.length() >= 10 ? time.substring(0, 10) : time, d -> new JsonArray()).add(item);
            }
        }
        List<JsonObject> groups = new ArrayList<>();
        days.forEach((day, items) -> {
            JsonObject group = new JsonObject();
            group.addProperty("create_time", day);
            group.add("list", items);
            groups.add(group);
        });
        return ok("ok", StubServer.page(groups, req));
    }

    /** Marks the driver's message with this message_id read (system messages and the others alike). */
    static JsonObject read(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        for (JsonObject m : state.messages) {
            if (mine(m, driver) && text(m, "id").equals(req.get("message_id"))) {
                m.addProperty("is_read", "1");
                return ok("read", JsonNull.INSTANCE);
            }
        }
        return fail(FAIL, "no such message");
    }

    /** Marks all the driver's messages read. */
    static JsonObject allRead(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        for (JsonObject m : state.messages) {
            if (mine(m, driver)) {
                m.addProperty("is_read", "1");
            }
        }
        return ok("all read", JsonNull.INSTANCE);
    }

    /** The driver's own messages, newest first, by page and pagesize. */
    static JsonObject driverMessageList(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : state.driverMessages) {
            if (mine(m, driver)) {
                found.add(0, m.deepCopy());
            }
        }
        return ok("ok", StubServer.page(found, req));
    }

    /** Puts the platform's push with this content (S the type, P, M, ...) on the push channel for the drivers. */
    static void platformPush(State state, JsonObject c) {
        if (!c.has("T")) {
            c.addProperty("T", System.currentTimeMillis());
        }
        JsonObject body = new JsonObject();
        body.addProperty("I", String.valueOf(state.pushes.size() + 1));
        body.addProperty("F", "system");
        body.addProperty("Y", "T");
        body.addProperty("C", StubServer.GSON.toJson(c));
        JsonObject m = new JsonObject();
        m.addProperty("msg_id", String.valueOf(state.pushes.size() + 1));
        m.addProperty("client", "server");
        m.addProperty("to", "drivers");
        m.addProperty("chat_type", "Chat");
        m.addProperty("body", StubServer.GSON.toJson(body));
        state.pushes.add(m);
    }

    private static boolean mine(JsonObject m, JsonObject driver) {
        return State.str(driver, "id").equals(State.str(m, "driver_id"));
    }

    private static String text(JsonObject o, String name) {
        String v = State.str(o, name);
        return v == null ? "" : v;
    }

}
