// Endpoints of the stub API server for the module switches and the intercom channels: lists, rooms, create, search, join
// and review, members and invites, QR codes and the driver's channel settings (driver.channel: ChannelInfoBean's fields).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * A channel: id, p_number, name, image, content, owner (driver id), status (0 in review, 1 approved), public (1 for the
 * public channel), members and online (driver ids). A join request: channel_id, driver_id, reason, type (0 waiting,
 * 1 agreed, 2 refused), create_time, seen (the applicant has seen the answer in review_channel).
 */
final class ChannelHandlers {

    private ChannelHandlers() {
    }

    /** The module switches in ModuleType order ({code: 1 open, msg}); a module the state lacks is closed. */
    static JsonObject moduleSwitch(StubServer.Request req, State state) {
        JsonArray list = new JsonArray();
        for (JsonObject s : state.moduleSwitches) {
            list.add(s.deepCopy());
        }
        return ok("ok", list);
    }

    /** The public channel and the approved channels the driver belongs to. */
    static JsonObject lists(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        JsonObject data = new JsonObject();
        JsonArray own = new JsonArray();
        for (JsonObject c : state.channels) {
            if (!approved(c)) {
                continue;
            }
            if (isPublic(c)) {
                if (!data.has("public")) {
                    data.add("public", item(c));
                }
            } else if (member(c, driver)) {
                own.add(item(c));
            }
        }
        for (JsonElement e : data.has("public") ? concat(data.get("public"), own) : own) {
            e.getAsJsonObject().addProperty("zt", State.str(e.getAsJsonObject(), "id").equals(State.str(settings(driver), "channel_id")) ? 1 : 0);
        }
        data.add("private", own);
        return ok("ok", data);
    }

    /** Turns the driver's intercom on (type 1) or off. */
    static JsonObject inChannelSwitch(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        settings(driver).addProperty("typein", "1".equals(req.get("type")) ? 1 : 0);
        return ok("ok", JsonNull.INSTANCE);
    }

    /** Enters (typein 1) or leaves a channel's room; only an approved channel the driver may use. */
    static JsonObject enterRoom(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject c = channel(state, req.get("channel_id"));
        if (driver == null || c == null || !approved(c) || !(isPublic(c) || member(c, driver))) {
            return fail(FAIL, "not a member of this channel");
        }
        JsonArray online = array(c, "online");
        online.remove(driver.get("id"));
        if ("1".equals(req.get("typein"))) {
            online.add(driver.get("id"));
        }
        return ok("ok", JsonNull.INSTANCE);
    }

    /** A driver may create a channel unless one of theirs is still waiting for review. */
    static JsonObject isCreate(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        for (JsonObject c : state.channels) {
            if (owner(c, driver) && !approved(c)) {
                return fail(FAIL, "您创建的频道正在审核中");
            }
        }
        return ok("ok", JsonNull.INSTANCE);
    }

    /** Creates a channel owned by the driver, waiting for review; answers its id. */
    static JsonObject createChannel(StubServer.Request req, State state) {
        JsonObject answer = isCreate(req, state);
        String name = req.get("name");
        if (answer.get("code").getAsInt() != StubServer.OK || name == null || name.isEmpty()) {
            return answer.get("code").getAsInt() != StubServer.OK ? answer : fail(FAIL, "name missing");
        }
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject c = new JsonObject();
        c.addProperty("id", state.channels.size() + 1);
        c.addProperty("p_number", String.valueOf(10000 + state.channels.size() + 1));
        c.addProperty("name", name);
        c.addProperty("image", req.get("image") != null ? req.get("image") : "");
        c.addProperty("content", req.get("content") != null ? req.get("content") : "");
        c.add("owner", driver.get("id"));
        c.addProperty("status", 0);
        array(c, "members").add(driver.get("id"));
        state.channels.add(c);
        return ok("created", new JsonPrimitive(State.str(c, "id")));
    }

    /** Approved channels whose name holds the search text, a page at a time. */
    static JsonObject search(StubServer.Request req, State state) {
        String text = req.get("name") != null ? req.get("name") : "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : state.channels) {
            if (approved(c) && (State.str(c, "name").contains(text) || text.equals(State.str(c, "p_number")))) {
                found.add(c);
            }
        }
        int page = parse(req.get("page"), 1);
        int size = parse(req.get("pagesize"), 10);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            list.add(summary(found.get(i)));
        }
        return ok("ok", list);
    }

    static JsonObject details(StubServer.Request req, State state) {
        JsonObject c = channel(state, req.get("channel_id"));
        if (c == null || !approved(c)) {
            return fail(FAIL, "no such channel");
        }
        return ok("ok", summary(c));
    }

    /** Asks to join a channel; refused for a member or while an earlier request waits. */
    static JsonObject join(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject c = channel(state, req.get("channel_id"));
        if (driver == null || c == null || !approved(c)) {
            return fail(FAIL, "no such channel");
        }
        if (member(c, driver) || waitingRequest(state, c, State.str(driver, "id")) != null) {
            return fail(FAIL, "已申请或已加入该频道");
        }
        JsonObject r = new JsonObject();
        r.add("channel_id", c.get("id"));
        r.add("driver_id", driver.get("id"));
        r.addProperty("reason", req.get("reason") != null ? req.get("reason") : "");
        r.addProperty("type", 0);
        r.addProperty("create_time", System.currentTimeMillis() / 1000);
        state.channelJoins.add(r);
        return ok("requested", JsonNull.INSTANCE);
    }

    /** The approved channels the driver belongs to; red.type 1 while a join request to one they own waits. */
    static JsonObject myChannels(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : state.channels) {
            if (approved(c) && member(c, driver)) {
                list.add(item(c));
            }
        }
        JsonObject red = new JsonObject();
        red.addProperty("type", reviewList(state, driver).stream().anyMatch(r -> r.get("type").getAsInt() == 0) ? 1 : 0);
        JsonObject data = new JsonObject();
        data.add("red", red);
        data.add("data", list);
        return ok("ok", data);
    }

    /** The join requests to the channels the driver owns, newest first (id: the applicant). */
    static JsonObject driverListD(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : reviewList(state, driver)) {
            JsonObject c = channel(state, State.str(r, "channel_id"));
            JsonObject applicant = state.driverBy("id", State.str(r, "driver_id"));
            JsonObject row = new JsonObject();
            row.add("id", r.get("driver_id"));
            row.add("type", r.get("type"));
            row.add("channel_id", c.get("id"));
            row.add("name", c.get("name"));
            row.add("driver_name", applicant != null ? applicant.get("name") : JsonNull.INSTANCE);
            row.add("car_number", applicant != null && applicant.has("car_number") ? applicant.get("car_number") : JsonNull.INSTANCE);
            row.add("headimg", applicant != null ? applicant.get("headimg") : JsonNull.INSTANCE);
            row.add("reason", r.get("reason"));
            list.add(row);
        }
        return ok("ok", list);
    }

    /** Agrees (type 1) or refuses (type 2) the waiting request of driver_id to a channel the reviewer owns. */
    static JsonObject reviewDriver(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        for (JsonObject r : reviewList(state, driver)) {
            if (String.valueOf(req.get("driver_id")).equals(State.str(r, "driver_id")) && r.get("type").getAsInt() == 0
                    && (req.get("channel_id") == null || req.get("channel_id").equals(State.str(r, "channel_id")))) {
                int type = "1".equals(req.get("type")) ? 1 : 2;
                r.addProperty("type", type);
                if (type == 1) {
                    array(channel(state, State.str(r, "channel_id")), "members").add(r.get("driver_id"));
                }
                return ok("ok", JsonNull.INSTANCE);
            }
        }
        return fail(FAIL, "no waiting request");
    }

    /** The driver's own join requests, newest first; the answered ones count as seen from now on. */
    static JsonObject reviewChannel(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : ownRequests(state, driver)) {
            JsonObject c = channel(state, State.str(r, "channel_id"));
            JsonObject row = new JsonObject();
            row.add("create_time", r.get("create_time"));
            row.add("image", c.get("image"));
            row.add("name", c.get("name"));
            row.add("p_number", c.get("p_number"));
            row.add("reason", r.get("reason"));
            row.add("type", r.get("type"));
            rows.add(0, row);
            if (r.get("type").getAsInt() != 0) {
                r.addProperty("seen", true);
            }
        }
        return ok("ok", StubServer.page(rows, req));
    }

    /** type 1 while one of the driver's join requests has an answer not yet seen in review_channel. */
    static JsonObject pendingRedDot(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        JsonObject red = new JsonObject();
        red.addProperty("type", ownRequests(state, driver).stream()
                .anyMatch(r -> r.get("type").getAsInt() != 0 && !r.has("seen")) ? 1 : 0);
        return ok("ok", red);
    }

    /** The applicant driver_id's latest request to a channel_id the driver owns. */
    static JsonObject driverDetails(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        for (JsonObject r : reviewList(state, driver)) {
            if (String.valueOf(req.get("driver_id")).equals(State.str(r, "driver_id"))
                    && String.valueOf(req.get("channel_id")).equals(State.str(r, "channel_id"))) {
                JsonObject applicant = state.driverBy("id", State.str(r, "driver_id"));
                JsonObject o = new JsonObject();
                o.addProperty("image", State.str(applicant, "headimg"));
                o.addProperty("driver_name", State.str(applicant, "name"));
                o.addProperty("car_number", State.str(applicant, "car_number"));
                o.addProperty("address", String.join("-", nonEmpty(applicant, "province", "city", "area")));
                o.add("content", r.get("reason"));
                o.add("name", channel(state, State.str(r, "channel_id")).get("name"));
                return ok("ok", o);
            }
        }
        return fail(FAIL, "no such request");
    }

    /** A channel's owner (lord) and its other members, a page at a time; only for its members. */
    static JsonObject channelUser(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject c = channel(state, req.get("channel_id"));
        if (driver == null || c == null || !member(c, driver)) {
            return fail(FAIL, "not a member of this channel");
        }
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement id : array(c, "members")) {
            if (!id.getAsString().equals(State.str(c, "owner"))) {
                members.add(person(state.driverBy("id", id.getAsString()), array(c, "online").contains(id) ? 1 : 0));
            }
        }
        JsonObject data = new JsonObject();
        JsonObject lord = state.driverBy("id", State.str(c, "owner"));
        data.add("lord", lord != null ? person(lord, array(c, "online").contains(lord.get("id")) ? 1 : 0) : JsonNull.INSTANCE);
        data.add("member", StubServer.page(members, req));
        return ok("ok", data);
    }

    /** The owner removes a member (never themself) from the channel. */
    static JsonObject driverDel(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject c = channel(state, req.get("channel_id"));
        if (driver == null || c == null || !owner(c, driver)) {
            return fail(FAIL, "only the owner may remove members");
        }
        JsonObject gone = state.driverBy("id", req.get("driver_id"));
        if (gone == null || gone == driver || !member(c, gone)) {
            return fail(FAIL, "not a member of this channel");
        }
        array(c, "members").remove(gone.get("id"));
        array(c, "online").remove(gone.get("id"));
        return ok("removed", JsonNull.INSTANCE);
    }

    /** A member leaves the channel; its owner can't. */
    static JsonObject exitChannel(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject c = channel(state, req.get("channel_id"));
        if (driver == null || c == null || !member(c, driver) || owner(c, driver)) {
            return fail(FAIL, c != null && driver != null && owner(c, driver) ? "群主不能退出频道" : "not a member of this channel");
        }
        array(c, "members").remove(driver.get("id"));
        array(c, "online").remove(driver.get("id"));
        return ok("ok", JsonNull.INSTANCE);
    }

    /** Keeps the driver's mute settings: all and section (1 on, 2 off), start_time and end_time. */
    static JsonObject mute(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        JsonObject s = settings(driver);
        s.addProperty("alll", parse(req.get("all"), 2));
        s.addProperty("section", parse(req.get("section"), 2));
        s.addProperty("start_time", req.get("start_time"));
        s.addProperty("end_time", req.get("end_time"));
        return ok("ok", JsonNull.INSTANCE);
    }

    /** Listens to a channel the driver may use (zt 1) or stops listening to it (zt 2). */
    static JsonObject listeningSettings(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject c = channel(state, req.get("channel_id"));
        if (driver == null || c == null || !approved(c) || !(isPublic(c) || member(c, driver))) {
            return fail(FAIL, "not a member of this channel");
        }
        JsonObject s = settings(driver);
        boolean listen = "1".equals(req.get("zt"));
        s.addProperty("channel_id", listen ? c.get("id").getAsInt() : -1);
        s.addProperty("p_number", listen ? c.get("p_number").getAsInt() : -1);
        return ok("ok", new JsonPrimitive(""));
    }

    /** Drivers not yet in the channel whose name or car number holds the search text, a page at a time. */
    static JsonObject driverList(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject c = channel(state, req.get("channel_id"));
        if (driver == null || c == null || !member(c, driver)) {
            return fail(FAIL, "not a member of this channel");
        }
        String text = req.get("name") != null ? req.get("name") : "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : state.drivers) {
            if (!member(c, d) && (String.valueOf(State.str(d, "name")).contains(text)
                    || String.valueOf(State.str(d, "car_number")).contains(text))) {
                found.add(person(d, State.str(settings(d), "typein") != null && settings(d).get("typein").getAsInt() == 1 ? 1 : 0));
            }
        }
        return ok("ok", StubServer.page(found, req));
    }

    /** A member adds another driver to the channel. */
    static JsonObject addUser(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject c = channel(state, req.get("channel_id"));
        JsonObject invited = state.driverBy("id", req.get("driver_id"));
        if (driver == null || c == null || !member(c, driver) || invited == null) {
            return fail(FAIL, "not a member of this channel");
        }
        if (member(c, invited)) {
            return fail(FAIL, "已在该频道中");
        }
        array(c, "members").add(invited.get("id"));
        return ok("added", JsonNull.INSTANCE);
    }

    /** A channel's name, picture, member count and QR code (a PNG data URL whose code is the channel id). */
    static JsonObject qrCode(StubServer.Request req, State state) {
        JsonObject c = channel(state, req.get("channel_id"));
        if (c == null || !approved(c)) {
            return fail(FAIL, "no such channel");
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            BitMatrix matrix = new QRCodeWriter().encode(State.str(c, "id"), BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ImageIO.write(image, "png", png);
        } catch (Exception e) {
            return fail(FAIL, e.toString());
        }
        JsonObject o = new JsonObject();
        o.add("name", c.get("name"));
        o.add("image", c.get("image"));
        o.addProperty("c_number", array(c, "members").size());
        o.addProperty("qrcode", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
        return ok("ok", o);
    }

    private static List<JsonObject> ownRequests(State state, JsonObject driver) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : state.channelJoins) {
            if (State.str(driver, "id").equals(State.str(r, "driver_id"))) {
                list.add(r);
            }
        }
        return list;
    }

    /** A driver as the member and invite lists show one (ChannelMemberBean; id and uid: the driver's id). */
    private static JsonObject person(JsonObject d, int zt) {
        JsonObject o = new JsonObject();
        o.add("id", d.get("id"));
        o.add("uid", d.get("id"));
        o.addProperty("image", State.str(d, "headimg"));
        o.addProperty("driver_name", State.str(d, "name"));
        o.addProperty("car_number", State.str(d, "car_number"));
        o.addProperty("zt", zt);
        return o;
    }

    private static List<String> nonEmpty(JsonObject o, String... names) {
        List<String> list = new ArrayList<>();
        for (String name : names) {
            if (State.str(o, name) != null && !State.str(o, name).isEmpty()) {
                list.add(State.str(o, name));
            }
        }
        return list;
    }

    private static JsonArray concat(JsonElement first, JsonArray rest) {
        JsonArray all = new JsonArray();
        all.add(first);
        all.addAll(rest);
        return all;
    }

    /** The driver's channel settings (driver.channel, ChannelInfoBean), made empty when missing. */
    static JsonObject settings(JsonObject driver) {
        if (!driver.has("channel") || !driver.get("channel").isJsonObject()) {
            driver.add("channel", new JsonObject());
        }
        return driver.getAsJsonObject("channel");
    }

    private static List<JsonObject> reviewList(State state, JsonObject owner) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : state.channelJoins) {
            JsonObject c = channel(state, State.str(r, "channel_id"));
            if (c != null && owner(c, owner)) {
                list.add(0, r);
            }
        }
        return list;
    }

    private static JsonObject waitingRequest(State state, JsonObject c, String driverId) {
        for (JsonObject r : state.channelJoins) {
            if (State.str(c, "id").equals(State.str(r, "channel_id")) && driverId.equals(State.str(r, "driver_id"))
                    && r.get("type").getAsInt() == 0) {
                return r;
            }
        }
        return null;
    }

    /** A row of the channel lists (ChannelItemBean). */
    private static JsonObject item(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String name : new String[]{"id", "p_number", "name", "image", "last_time", "top"}) {
            if (c.has(name)) {
                o.add(name, c.get(name));
            }
        }
        o.addProperty("c_number", array(c, "members").size());
        o.addProperty("z_number", array(c, "online").size());
        return o;
    }

    /** A channel as search and details answer it (ChannelSearchListBean). */
    private static JsonObject summary(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("image", c.get("image"));
        o.add("name", c.get("name"));
        o.add("number", c.get("p_number"));
        o.add("content", c.get("content"));
        return o;
    }

    static JsonObject channel(State state, String id) {
        for (JsonObject c : state.channels) {
            if (id != null && id.equals(State.str(c, "id"))) {
                return c;
            }
        }
        return null;
    }

    private static boolean approved(JsonObject c) {
        return c.has("status") && c.get("status").getAsInt() == 1;
    }

    private static boolean isPublic(JsonObject c) {
        return c.has("public") && c.get("public").getAsInt() == 1;
    }

    private static boolean owner(JsonObject c, JsonObject driver) {
        return State.str(driver, "id").equals(State.str(c, "owner"));
    }

    private static boolean member(JsonObject c, JsonObject driver) {
        for (JsonElement id : array(c, "members")) {
            if (id.getAsString().equals(State.str(driver, "id"))) {
                return true;
            }
        }
        return false;
    }

    /** The named array field of the object, made empty when missing. */
    static JsonArray array(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonArray()) {
            o.add(name, new JsonArray());
        }
        return o.getAsJsonArray(name);
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
