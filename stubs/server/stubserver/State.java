// In-memory state of the stub API server: loaded from a JSON data file, changed by requests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data file: {"drivers": [{...}], "ads": [{...}], "orders": [{...}]}. A driver object holds the fields the app's DriverInfoData
 * reads (id, phone, token, aid, uuid, name, headimg, status, ...) and is answered as it is; an ad object holds
 * the fields of ADResultBean (type, aid, picture, url, ...). Handlers use the fields directly under the lock
 * of this object; tests use the synchronized accessors.
 */
public class State {

    final List<JsonObject> drivers = new ArrayList<>();
    final List<JsonObject> ads = new ArrayList<>();
    /** Orders: id, order_id, type (1 taxi .. 5 shop), status, driver_id (the driver holding it). */
    final List<JsonObject> orders = new ArrayList<>();
    /** The push channel's messages in order (see OrderHandlers.pushPoll); a waiting order is pushed as it comes. */
    final List<JsonObject> pushes = new ArrayList<>();
    /** Messages: id, driver_id, type ("1" system .. "5" complaint), title, create_time, is_read ("1" read). */
    final List<JsonObject> messages = new ArrayList<>();
    /** The driver's own messages (see MessageHandlers). */
    final List<JsonObject> driverMessages = new ArrayList<>();
    /** Coupons: bonus_sn, DiscountData's fields (name, headimg, minus_money, ...), end_time; used_time and used_by once redeemed. */
    final List<JsonObject> discounts = new ArrayList<>();
    /** Regions: id, name, parent (the id of the province or city above; none for a province). */
    final List<JsonObject> regions = new ArrayList<>();
    /** Earnings (WalletMxData's fields) with driver_id. */
    final List<JsonObject> earnings = new ArrayList<>();
    /** Withdrawals: driver_id, money, pay_type (1 WeChat, 2 Alipay), type (2 in review), from_rebate, create_time. */
    final List<JsonObject> withdrawals = new ArrayList<>();
    /** The drivers' own coupons: id, driver_id, discount_id (the promotion), CouponData's fields. */
    final List<JsonObject> bonuses = new ArrayList<>();
    /** Promotions: id, HuodongData's and HuodongDetailData's fields but receive. */
    final List<JsonObject> activities = new ArrayList<>();
    /** Invitees: driver_id (the inviter), name, headimg, create_time, money (the rebate). */
    final List<JsonObject> invites = new ArrayList<>();
    /** Last SMS code sent, by phone. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Fields of each /order/phone_log post. */
    final List<Map<String, String>> phoneLogs = new ArrayList<>();
    /** Order chat messages and red packets (see ChatHandlers); uploaded files in order. */
    final List<JsonObject> chats = new ArrayList<>();
    final List<JsonObject> redPackets = new ArrayList<>();
    /** The platform's fee on a red packet, a share of its price ("red_packet_fee_rate" of the data file; null: none). */
    String redPacketFeeRate;
    final List<StubServer.Upload> chatFiles = new ArrayList<>();
    /** Posts to the county circle (see ChatHandlers.coil). */
    final List<JsonObject> circlePosts = new ArrayList<>();
    /** Discover's headlines and scenic spots (see DiscoverHandlers). */
    final List<JsonObject> articles = new ArrayList<>();
    /** Courses (id, name, image, url, create_time, num: views, list: [{address}]) and the drivers' records (see CourseHandlers). */
    final List<JsonObject> courses = new ArrayList<>();
    final List<JsonObject> studies = new ArrayList<>();
    final List<JsonObject> studyTimes = new ArrayList<>();
    /** App versions (VersionCheckBean's fields), feedback posts and help questions (id, title). */
    final List<JsonObject> versions = new ArrayList<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final List<JsonObject> questions = new ArrayList<>();
    /** Module switches in ModuleType order, intercom channels and join requests (see ChannelHandlers). */
    final List<JsonObject> moduleSwitches = new ArrayList<>();
    final List<JsonObject> channels = new ArrayList<>();
    final List<JsonObject> channelJoins = new ArrayList<>();
    /** Places for the map services (see PlaceHandlers): name, address, lat, lng, country, province, city, citycode, district, adcode. */
    final List<JsonObject> places = new ArrayList<>();
    /** Every request received, in order. */
    final List<StubServer.Request> calls = new ArrayList<>();
    /** Friend requests: from_id, to_id (driver ids), status (2 waiting, 1 friends), create_time; talk groups (see TalkHandlers). */
    final List<JsonObject> friendships = new ArrayList<>();
    final List<JsonObject> talkGroups = new ArrayList<>();
    /** Voice calls: the driver's client id in each order's call room (see CallHandlers). */
    final Map<String, String> callClients = new HashMap<>();

    static State load(File dataFile) throws IOException {
        State state = new State();
        try (Reader in = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(in).getAsJsonObject();
            state.redPacketFeeRate = str(root, "red_packet_fee_rate");
            addAll(root.getAsJsonArray("drivers"), state.drivers);
            addAll(root.getAsJsonArray("ads"), state.ads);
            addAll(root.getAsJsonArray("messages"), state.messages);
            addAll(root.getAsJsonArray("driver_messages"), state.driverMessages);
            addAll(root.getAsJsonArray("discounts"), state.discounts);
            addAll(root.getAsJsonArray("orders"), state.orders);
            addAll(root.getAsJsonArray("earnings"), state.earnings);
            addAll(root.getAsJsonArray("activities"), state.activities);
            addAll(root.getAsJsonArray("invites"), state.invites);
            addAll(root.getAsJsonArray("regions"), state.regions);
            addAll(root.getAsJsonArray("courses"), state.courses);
            addAll(root.getAsJsonArray("versions"), state.versions);
            addAll(root.getAsJsonArray("questions"), state.questions);
            addAll(root.getAsJsonArray("module_switches"), state.moduleSwitches);
            addAll(root.getAsJsonArray("channels"), state.channels);
            addAll(root.getAsJsonArray("talk_groups"), state.talkGroups);
            addAll(root.getAsJsonArray("places"), state.places);
            state.orders.forEach(order -> OrderHandlers.pushIfWaiting(state, order));
        }
        return state;
    }

    private static void addAll(JsonArray array, List<JsonObject> into) {
        if (array != null) {
            for (JsonElement e : array) {
                into.add(e.getAsJsonObject());
            }
        }
    }

    /** The value of a field as a string, or null when it is missing or null. */
    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    synchronized JsonObject driverBy(String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject d : drivers) {
            if (value.equals(str(d, field))) {
                return d;
            }
        }
        return null;
    }

    public synchronized JsonObject driverByPhone(String phone) {
        JsonObject d = driverBy("phone", phone);
        return d == null ? null : d.deepCopy();
    }

    public synchronized JsonObject driverByToken(String token) {
        JsonObject d = driverBy("token", token);
        return d == null ? null : d.deepCopy();
    }

    /** Sets a field of the driver with this token, as the server's other data would (a test's seed). */
    public synchronized void setDriverField(String token, String name, Object value) {
        driverBy("token", token).add(name, StubServer.GSON.toJsonTree(value));
    }

    public synchronized void addOrder(JsonObject order) {
        orders.add(order);
        OrderHandlers.pushIfWaiting(this, order);
    }

    public synchronized JsonObject order(String orderId) {
        for (JsonObject o : orders) {
            if (orderId.equals(str(o, "order_id"))) {
                return o.deepCopy();
            }
        }
        return null;
    }

    public synchronized void addMessage(JsonObject message) {
        messages.add(message);
    }

    /** Marks the message with this id read, as the driver's reading it elsewhere would. */
    public synchronized void setMessageRead(String id) {
        for (JsonObject m : messages) {
            if (id.equals(str(m, "id"))) {
                m.addProperty("is_read", "1");
            }
        }
    }

    public synchronized void addDriverMessage(JsonObject message) {
        driverMessages.add(message);
    }

    public synchronized boolean messageRead(String id) {
        for (JsonObject m : messages) {
            if (id.equals(str(m, "id"))) {
                return "1".equals(str(m, "is_read"));
            }
        }
        return false;
    }

    /** The platform pushes this content (S the push type, P, M, ...) to the drivers. */
    public synchronized void push(JsonObject content) {
        MessageHandlers.platformPush(this, content);
    }

    public synchronized void addDiscount(JsonObject coupon) {
        discounts.add(coupon);
    }

    /** The region with this id whose parent is the given one (null: a province), or null. */
    synchronized JsonObject region(String id, String parent) {
        for (JsonObject r : regions) {
            String p = str(r, "parent");
            if (id != null && id.equals(str(r, "id")) && (parent == null ? p == null || "0".equals(p) : parent.equals(p))) {
                return r;
            }
        }
        return null;
    }

    public synchronized void addRegion(int id, String name, int parent) {
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("name", name);
        r.addProperty("parent", parent);
        regions.add(r);
    }

    /** Decides the certification request of the driver with this token, as the platform's reviewer would: accepted gives status 2, refused 0. */
    public synchronized void reviewCertification(String token, boolean accepted) {
        JsonObject d = driverBy("token", token);
        d.getAsJsonObject("certification").addProperty("review", accepted ? "accepted" : "refused");
        d.addProperty("status", accepted ? 2 : 0);
    }

    /** The order's passenger pays its open red packet, as the passenger's app would; returns its pay_id. */
    public synchronized String payRedPacket(String orderId) {
        return ChatHandlers.pay(this, orderId);
    }

    public synchronized void addActivity(JsonObject activity) {
        activities.add(activity);
    }

    public synchronized void addInvite(JsonObject invitee) {
        invites.add(invitee);
    }

    /** An earning of the driver (WalletMxData with driver_id), as a paid order would leave it. */
    public synchronized void addEarning(JsonObject earning) {
        earnings.add(earning);
    }

    /** The order's passenger writes to the driver, as the passenger's app would. */
    public synchronized void passengerSays(String orderId, String text) {
        ChatHandlers.passengerText(this, orderId, text);
    }

    /** The order's passenger sends the picture at this address, as the passenger's app would. */
    public synchronized void passengerSendsPicture(String orderId, String url) {
        ChatHandlers.passengerPicture(this, orderId, url);
    }

    public synchronized void addCourse(JsonObject course) {
        courses.add(course);
    }

    public synchronized void addVersion(JsonObject version) {
        versions.add(version);
    }

    public synchronized void addQuestion(JsonObject question) {
        questions.add(question);
    }

    public synchronized List<JsonObject> feedbacks() {
        List<JsonObject> copy = new ArrayList<>();
        feedbacks.forEach(f -> copy.add(f.deepCopy()));
        return copy;
    }

    /** A runner bids this price on the errand (taking it if it waits), as the runner's app would; returns the bid's message id. */
    public synchronized String errandBid(String orderId, String runnerToken, String price) {
        return ErrandHandlers.bid(this, orderId, runnerToken, price);
    }

    /** The errand's runner has delivered and the shop is asked to rate him, with these tags (keyed 1, 2, ...). */
    public synchronized void errandRatingAsked(String orderId, String... tags) {
        ErrandHandlers.askRating(this, orderId, tags);
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized List<Map<String, String>> phoneLogs() {
        return new ArrayList<>(phoneLogs);
    }

    public synchronized void addArticle(JsonObject article) {
        articles.add(article);
    }

    public synchronized JsonObject article(String id) {
        for (JsonObject a : articles) {
            if (id.equals(str(a, "id"))) {
                return a.deepCopy();
            }
        }
        return null;
    }

    /** Adds a county circle post (a test's seed; fields as DiscoverHandlers reads them). */
    public synchronized void addCirclePost(JsonObject post) {
        circlePosts.add(post);
    }

    public synchronized List<JsonObject> circlePosts() {
        return new ArrayList<>(circlePosts);
    }

    /** The driver's client id in the order's call room, or null. */
    public synchronized String callClient(String roomId) {
        return callClients.get(roomId);
    }

    public synchronized List<StubServer.Request> calls() {
        return new ArrayList<>(calls);
    }

    /** Adds a driver (a test's seed: another driver of the platform). */
    public synchronized void addDriver(JsonObject driver) {
        drivers.add(driver);
    }

    /** A waiting friend request from one driver to another (a test's seed). */
    public synchronized void requestFriend(int fromId, int toId) {
        TalkHandlers.request(this, fromId, toId);
    }

    /** The content of the file uploaded at this address (see ChatHandlers.uploadFile), or null. */
    public synchronized byte[] upload(String address) {
        for (int i = 0; i < chatFiles.size(); i++) {
            if (address.equals("/uploads/" + (i + 1) + "/" + chatFiles.get(i).fileName)) {
                return chatFiles.get(i).data;
            }
        }
        return null;
    }

    /** The ids of the drivers in the talk room of the group, in the order they entered. */
    public synchronized List<Integer> inTalkRoom(int groupId) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject g : talkGroups) {
            if (g.get("id").getAsInt() == groupId) {
                TalkHandlers.inRoom(g).forEach(id -> ids.add(id.getAsInt()));
            }
        }
        return ids;
    }

    /** The friend request or friendship between two drivers in either direction: 2 waiting, 1 friends, 0 none. */
    public synchronized int friendStatus(int driverId, int otherId) {
        JsonObject f = TalkHandlers.friendship(this, driverId, otherId);
        return f == null ? 0 : f.get("status").getAsInt();
    }

    /** Sets the switch of the module at this ModuleType position (code 1 open), as the platform would. */
    public synchronized void setModuleSwitch(int position, int code, String msg) {
        while (moduleSwitches.size() <= position) {
            moduleSwitches.add(new JsonObject());
        }
        moduleSwitches.get(position).addProperty("code", code);
        moduleSwitches.get(position).addProperty("msg", msg);
    }

    /** Adds a channel (see ChannelHandlers), as the platform would, e.g. its public channel. */
    public synchronized void addChannel(JsonObject channel) {
        channels.add(channel);
    }

    /** Sets a channel's review status (1 approved), as the platform's review would; false when there is none by that name. */
    public synchronized boolean reviewChannel(String name, int status) {
        for (JsonObject c : channels) {
            if (name.equals(str(c, "name"))) {
                c.addProperty("status", status);
                return true;
            }
        }
        return false;
    }
}
