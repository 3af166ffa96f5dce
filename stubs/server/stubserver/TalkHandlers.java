// Endpoints of the stub API server for flash talk: the driver's talk groups, friend requests and friendships.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class TalkHandlers {

    private TalkHandlers() {
    }

    /** The request or friendship between two drivers, in either direction, or null. */
    static JsonObject friendship(State state, int a, int b) {
        for (JsonObject f : state.friendships) {
            int from = f.get("from_id").getAsInt();
            int to = f.get("to_id").getAsInt();
            if (from == a && to == b || from == b && to == a) {
                return f;
            }
        }
        return null;
    }

    /** The talk groups the driver belongs to (a group's members: ids in "members"). */
    static JsonObject talkList(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : state.talkGroups) {
            if (g.getAsJsonArray("members").contains(driver.get("id"))) {
                JsonObject row = g.deepCopy();
                row.remove("members");
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("is_apply_friend", waiting(state, driver.get("id").getAsInt()) ? 1 : 0);
        return ok("ok", data);
    }

    private static boolean waiting(State state, int driverId) {
        for (JsonObject f : state.friendships) {
            if (f.get("to_id").getAsInt() == driverId && f.get("status").getAsInt() == 2) {
                return true;
            }
        }
        return false;
    }

    /** The driver's friends and the requests made to the driver, newest first, a page at a time. */
    static JsonObject friendList(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        int me = driver.get("id").getAsInt();
        int page = parse(req.get("page"), 1);
        int size = parse(req.get("pagesize"), 10);
        JsonArray all = new JsonArray();
        for (int i = state.friendships.size() - 1; i >= 0; i--) {
            JsonObject f = state.friendships.get(i);
            int from = f.get("from_id").getAsInt();
            int to = f.get("to_id").getAsInt();
            int status = f.get("status").getAsInt();
            if (to != me && (from != me || status != 1)) {
                continue;
            }
            JsonObject other = state.driverBy("id", String.valueOf(from == me ? to : from));
            JsonObject row = new JsonObject();
            row.addProperty("aid", State.str(driver, "aid"));
            row.addProperty("create_time", State.str(f, "create_time"));
            row.addProperty("friend_id", State.str(other, "id"));
            row.addProperty("headimg", State.str(other, "headimg"));
            row.addProperty("id", State.str(other, "id"));
            row.addProperty("name", State.str(other, "name"));
            row.addProperty("status", status);
            row.addProperty("user_id", String.valueOf(me));
            row.addProperty("from_id", String.valueOf(from));
            row.addProperty("is_online", 1);
            row.addProperty("uuid", State.str(other, "uuid"));
            all.add(row);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("is_apply_friend", waiting(state, me) ? 1 : 0);
        return ok("ok", data);
    }

    /** Whether the driver and friend_id are friends (1) or not (0), and the other driver's car number. */
    static JsonObject isFriend(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject other = state.driverBy("id", req.get("friend_id"));
        if (driver == null || other == null) {
            return fail(FAIL, driver == null ? "bad token" : "no such driver");
        }
        JsonObject f = friendship(state, driver.get("id").getAsInt(), other.get("id").getAsInt());
        JsonObject data = new JsonObject();
        data.addProperty("is_friend", f != null && f.get("status").getAsInt() == 1 ? 1 : 0);
        String car = State.str(other, "car_number");
        data.addProperty("car_number", car == null ? "" : car);
        return ok("ok", data);
    }

    /** A friend request from the driver to friend_id; refused when one is already there either way. */
    static JsonObject addFriend(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject other = state.driverBy("id", req.get("friend_id"));
        if (driver == null || other == null || driver == other) {
            return fail(FAIL, driver == null ? "bad token" : "no such driver");
        }
        int me = driver.get("id").getAsInt();
        int to = other.get("id").getAsInt();
        JsonObject f = friendship(state, me, to);
        if (f != null) {
            return fail(FAIL, f.get("status").getAsInt() == 1 ? "已是好友" : "好友请求已发送");
        }
        request(state, me, to);
        return ok("好友请求已发送", JsonNull.INSTANCE);
    }

    static void request(State state, int from, int to) {
        JsonObject f = new JsonObject();
        f.addProperty("from_id", from);
        f.addProperty("to_id", to);
        f.addProperty("status", 2);
        f.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        state.friendships.add(f);
    }

    /** The driver answers from_id's waiting request: type 1 makes them friends, 2 drops the request. */
    static JsonObject agreeFriendApply(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        int from = parse(req.get("from_id"), -1);
        for (JsonObject f : state.friendships) {
            if (f.get("from_id").getAsInt() == from && f.get("to_id").getAsInt() == driver.get("id").getAsInt()
                    && f.get("status").getAsInt() == 2) {
                if ("1".equals(req.get("type"))) {
                    f.addProperty("status", 1);
                    return ok("已同意", JsonNull.INSTANCE);
                } else if ("2".equals(req.get("type"))) {
                    state.friendships.remove(f);
                    return ok("已拒绝", JsonNull.INSTANCE);
                }
                return fail(FAIL, "bad type");
            }
        }
        return fail(FAIL, "no such request");
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
