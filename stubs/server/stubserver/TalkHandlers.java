// Endpoints of the stub API server for flash talk: the driver's talk groups, friend requests (pushed as S 16) and friendships,
// and team talk: the team's room, who is in it (a change pushed as S 15) and whose turn it is to speak.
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

    /** The driver's friends and the requests made to the driver, newest first, a page at a time, each with whether it is online. */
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
            // 1 online while in an intercom channel's room, as the friend's app is once signed in to the intercom; 2 offline.
            row.addProperty("is_online", state.channels.stream().anyMatch(c -> ChannelHandlers.array(c, "online").contains(other.get("id"))) ? 1 : 2);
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
        // The platform tells the driver asked (S 16), whose friend list then loads again.
        JsonObject c = new JsonObject();
        c.addProperty("S", 16);
        c.addProperty("P", String.valueOf(to));
        MessageHandlers.platformPush(state, c);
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

    /** Seconds a turn to speak lasts when it is not ended first (the app asks again after 16 s). */
    static final int TURN_SECONDS = 16;

    /** The talk room of the driver's team: the talk group of aid the driver belongs to, or null. */
    private static JsonObject room(State state, JsonObject driver, String aid) {
        for (JsonObject g : state.talkGroups) {
            if (String.valueOf(aid).equals(State.str(g, "aid")) && g.getAsJsonArray("members").contains(driver.get("id"))) {
                return g;
            }
        }
        return null;
    }

    /** The drivers in the room (ids in "in"). */
    static JsonArray inRoom(JsonObject room) {
        if (!room.has("in")) {
            room.add("in", new JsonArray());
        }
        return room.getAsJsonArray("in");
    }

    private static long endTime(JsonObject room) {
        return room.has("end_time") ? room.get("end_time").getAsLong() : 0;
    }

    /** The driver enters the team's room (/driver/inTalkRom); /driver/xinTalkRom answers the same without a change. */
    static JsonObject inTalkRoom(StubServer.Request req, State state) {
        return talkRoom(req, state, true);
    }

    static JsonObject xinTalkRoom(StubServer.Request req, State state) {
        return talkRoom(req, state, false);
    }

    private static JsonObject talkRoom(StubServer.Request req, State state, boolean enter) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject room = driver == null ? null : room(state, driver, req.get("aid"));
        if (room == null) {
            return fail(FAIL, driver == null ? "bad token" : "您还没有加入群组");
        }
        JsonArray in = inRoom(room);
        if (enter && !in.contains(driver.get("id"))) {
            in.add(driver.get("id"));
            changed(state, room);
        }
        boolean speaking = endTime(room) > System.currentTimeMillis() / 1000;
        JsonArray list = new JsonArray();
        for (int i = 0; i < in.size(); i++) {
            JsonObject d = state.driverBy("id", in.get(i).getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("id", d.get("id").getAsInt());
            row.addProperty("uuid", State.str(d, "uuid"));
            row.addProperty("car_number", State.str(d, "car_number"));
            row.addProperty("headimg", State.str(d, "headimg"));
            row.addProperty("lat", d.has("lat") ? State.str(d, "lat") : "0");
            row.addProperty("lng", d.has("lng") ? State.str(d, "lng") : "0");
            row.addProperty("speak", speaking && in.get(i).equals(room.get("speaker")));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", room.get("id").getAsInt());
        data.addProperty("talk_id", State.str(room, "id"));
        data.addProperty("name", State.str(room, "name"));
        data.addProperty("total_in_user", in.size());
        data.addProperty("end_time", endTime(room));
        data.add("list", list);
        return ok("ok", data);
    }

    /** The driver leaves the room talk_id. */
    static JsonObject outTalkRoom(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        for (JsonObject g : state.talkGroups) {
            if (g.get("id").getAsString().equals(req.get("talk_id")) && inRoom(g).remove(driver.get("id"))) {
                changed(state, g);
                return ok("ok", JsonNull.INSTANCE);
            }
        }
        return fail(FAIL, "not in the room");
    }

    /** The platform tells the drivers that who is in the room changed (S 15, P the room), so those in it list it again. */
    private static void changed(State state, JsonObject room) {
        JsonObject c = new JsonObject();
        c.addProperty("S", 15);
        c.addProperty("P", State.str(room, "id"));
        MessageHandlers.platformPush(state, c);
    }

    /**
     * The room's turn to speak (id: the room's chat group id): type 1 takes it when it is free (or the driver's own),
     * 2 ends it once the clip of time seconds has played, 3 asks. The answer's type is 1 when the turn was
     * granted or is free, 2 while another's runs; end_time is the turn's end in seconds.
     */
    static JsonObject speak(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject room = null;
        for (JsonObject g : state.talkGroups) {
            if (g.get("id").getAsString().equals(req.get("id"))) {
                room = g;
            }
        }
        if (driver == null || room == null) {
            return fail(FAIL, driver == null ? "bad token" : "no such room");
        }
        long now = System.currentTimeMillis() / 1000;
        boolean mine = driver.get("id").equals(room.get("speaker"));
        boolean free = endTime(room) <= now;
        int type;
        if ("1".equals(req.get("type")) && (free || mine)) {
            room.add("speaker", driver.get("id"));
            room.addProperty("end_time", now + TURN_SECONDS);
            type = 1;
        } else if ("2".equals(req.get("type")) && mine) {
            room.addProperty("end_time", now + Math.max(parse(req.get("time"), 0), 0));
            type = endTime(room) <= now ? 1 : 2;
        } else {
            type = free ? 1 : 2;
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("end_time", endTime(room));
        return ok("ok", data);
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
