// Endpoints of the stub API server for Discover (headlines, scenic spots, their comments and likes) and the county circle.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Articles (State.articles): id, kind ("headline" or "attraction"), aid, type (the headline feed, "1" or "2"), name,
 * images, create_time, look; likes (driver ids) and comments ({name, headimg, createtime, content}) are added here.
 * County circle posts (State.circlePosts): id, driver_id, aid, name (or content for an order shared from the chat),
 * images ("a,b"), type (1 passed), create_time, order (an order's id); likes (driver ids) and comments here.
 */
final class DiscoverHandlers {

    private DiscoverHandlers() {
    }

    static JsonObject headlines(StubServer.Request req, State state) {
        return articles(req, state, "headline");
    }

    static JsonObject attractions(StubServer.Request req, State state) {
        return articles(req, state, "attraction");
    }

    static JsonObject headline(StubServer.Request req, State state) {
        return article(req, state, "headline");
    }

    static JsonObject attraction(StubServer.Request req, State state) {
        return article(req, state, "attraction");
    }

    static JsonObject likeHeadline(StubServer.Request req, State state) {
        return like(req, state, state.articles, "headline");
    }

    static JsonObject likeAttraction(StubServer.Request req, State state) {
        return like(req, state, state.articles, "attraction");
    }

    static JsonObject commentHeadline(StubServer.Request req, State state) {
        return comment(req, state, "headline");
    }

    static JsonObject commentAttraction(StubServer.Request req, State state) {
        return comment(req, state, "attraction");
    }

    /** The region's articles of this kind (and feed type, for headlines), newest first; ulike 1 liked, 2 not. */
    private static JsonObject articles(StubServer.Request req, State state, String kind) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = state.articles.size() - 1; i >= 0; i--) {
            JsonObject a = state.articles.get(i);
            if (kind.equals(State.str(a, "kind")) && same(a, "aid", req.get("aid"))
                    && (req.get("type") == null || same(a, "type", req.get("type")))) {
                JsonObject row = summary(a);
                row.addProperty("comment", list(a, "comments").size());
                row.addProperty("like_num", list(a, "likes").size());
                row.addProperty("ulike", liked(a, driver) ? 1 : 2);
                rows.add(row);
            }
        }
        return ok("ok", StubServer.page(rows, req));
    }

    /** An article (its views counted) with a page of its comments, newest first. */
    private static JsonObject article(StubServer.Request req, State state, String kind) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject a = byId(state.articles, kind, req.get("id"));
        if (driver == null || a == null) {
            return fail(FAIL, driver == null ? "bad token" : "no such article");
        }
        a.addProperty("look", (a.has("look") ? a.get("look").getAsInt() : 0) + 1);
        JsonObject data = summary(a);
        JsonArray comments = list(a, "comments");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            rows.add(comments.get(i).getAsJsonObject().deepCopy());
        }
        data.addProperty("num", comments.size());
        data.addProperty("ulike", liked(a, driver) ? 1 : 2);
        data.add("list", StubServer.page(rows, req));
        return ok("ok", data);
    }

    private static JsonObject comment(StubServer.Request req, State state, String kind) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject a = byId(state.articles, kind, req.get("id"));
        if (driver == null || a == null) {
            return fail(FAIL, driver == null ? "bad token" : "no such article");
        }
        if (req.get("content") == null || req.get("content").isEmpty()) {
            return fail(FAIL, "empty comment");
        }
        JsonObject c = new JsonObject();
        c.add("name", driver.get("name"));
        c.add("headimg", driver.get("headimg"));
        c.addProperty("createtime", System.currentTimeMillis() / 1000);
        c.addProperty("content", req.get("content"));
        list(a, "comments").add(c);
        return ok("commented", JsonNull.INSTANCE);
    }

    /** Likes the item for the driver, or takes his like back: a driver's like counts once. */
    private static JsonObject like(StubServer.Request req, State state, List<JsonObject> items, String kind) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject item = byId(items, kind, req.get("id"));
        if (driver == null || item == null) {
            return fail(FAIL, driver == null ? "bad token" : "no such item");
        }
        JsonArray likes = list(item, "likes");
        if (likes.remove(driver.get("id"))) {
            return ok("like taken back", JsonNull.INSTANCE);
        }
        likes.add(driver.get("id"));
        return ok("liked", JsonNull.INSTANCE);
    }

    // ---- county circle

    /** Type 1: the posts of the region (aid) that passed; type 2: the driver's own posts. Newest first. */
    static JsonObject circle(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        boolean own = "2".equals(req.get("type"));
        List<JsonObject> rows = new ArrayList<>();
        for (int i = state.circlePosts.size() - 1; i >= 0; i--) {
            JsonObject p = state.circlePosts.get(i);
            boolean mine = same(p, "driver_id", State.str(driver, "id"));
            if (own ? mine : same(p, "aid", req.get("aid")) && type(p) == 1) {
                rows.add(post(p, driver, state));
            }
        }
        return ok("ok", StubServer.page(rows, req));
    }

    /** A new post of the driver's text and pictures (images "a,b") in region aid. */
    static JsonObject publish(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        String name = req.get("name") == null ? "" : req.get("name");
        String images = req.get("images") == null ? "" : req.get("images");
        if (name.isEmpty() && images.isEmpty()) {
            return fail(FAIL, "empty post");
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", String.valueOf(nextId(state.circlePosts)));
        p.add("driver_id", driver.get("id"));
        p.addProperty("aid", req.get("aid"));
        p.addProperty("name", name);
        p.addProperty("images", images);
        p.addProperty("type", 1);
        p.addProperty("create_time", System.currentTimeMillis() / 1000);
        state.circlePosts.add(p);
        return ok("published", JsonNull.INSTANCE);
    }

    static JsonObject likePost(StubServer.Request req, State state) {
        return like(req, state, state.circlePosts, null);
    }

    /** Deletes one of the driver's own posts. */
    static JsonObject deletePost(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject p = byId(state.circlePosts, null, req.get("id"));
        if (driver == null || p == null || !same(p, "driver_id", State.str(driver, "id"))) {
            return fail(FAIL, driver == null ? "bad token" : "no such post");
        }
        state.circlePosts.remove(p);
        return ok("deleted", JsonNull.INSTANCE);
    }

    /** A comment on post id, or a reply to the commenter buid (a driver; bid is his user kind) when given. */
    static JsonObject commentPost(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject p = byId(state.circlePosts, null, req.get("id"));
        if (driver == null || p == null) {
            return fail(FAIL, driver == null ? "bad token" : "no such post");
        }
        if (req.get("content") == null || req.get("content").isEmpty()) {
            return fail(FAIL, "empty comment");
        }
        JsonObject c = new JsonObject();
        c.add("uid", driver.get("id"));
        c.addProperty("user", 2);
        c.add("name", driver.get("name"));
        c.addProperty("content", req.get("content"));
        JsonObject replied = state.driverBy("id", req.get("buid"));
        if (replied != null) {
            c.add("bid", replied.get("id"));
            c.add("pname", replied.get("name"));
        }
        list(p, "comments").add(c);
        return ok("commented", JsonNull.INSTANCE);
    }

    /** Keeps the files of the parts file[0], file[1], ... and answers their addresses in order; a single part "file" is the chat's upload. */
    static JsonObject upload(StubServer.Request req, State state) {
        if (req.files.containsKey("file") || state.driverBy("token", req.get("token")) == null) {
            return ChatHandlers.uploadFile(req, state);
        }
        JsonArray addresses = new JsonArray();
        for (int i = 0; req.files.containsKey("file[" + i + "]"); i++) {
            StubServer.Upload file = req.files.get("file[" + i + "]");
            state.chatFiles.add(file);
            addresses.add("/uploads/" + state.chatFiles.size() + "/" + file.fileName);
        }
        if (addresses.size() == 0) {
            return fail(FAIL, "no file");
        }
        return ok("uploaded", addresses);
    }

    /** The fields of XianQData; a post shared from the order chat carries its order as list. */
    private static JsonObject post(JsonObject p, JsonObject driver, State state) {
        JsonObject author = state.driverBy("id", State.str(p, "driver_id"));
        JsonObject row = new JsonObject();
        row.add("id", p.get("id"));
        row.add("uname", author == null ? null : author.get("name"));
        row.add("headimg", author == null ? null : author.get("headimg"));
        row.add("name", p.has("name") ? p.get("name") : p.get("content"));
        JsonArray images = new JsonArray();
        String text = State.str(p, "images");
        if (text != null && !text.isEmpty()) {
            for (String image : text.split(",")) {
                images.add(image);
            }
        }
        row.add("images", images);
        row.add("caretetime", p.get("create_time"));
        row.addProperty("type", type(p));
        JsonArray likes = new JsonArray();
        for (JsonElement id : list(p, "likes")) {
            JsonObject liker = state.driverBy("id", id.getAsString());
            JsonObject like = new JsonObject();
            like.add("name", liker == null ? null : liker.get("name"));
            likes.add(like);
        }
        row.addProperty("like_num", likes.size());
        row.addProperty("ulike", liked(p, driver) ? 1 : 0);
        row.add("like", likes);
        row.add("comment", list(p, "comments").deepCopy());
        JsonObject order = byId(state.orders, null, State.str(p, "order"));
        if (order != null) {
            JsonObject info = new JsonObject();
            for (String f : new String[]{"place_address", "target_address", "schedule_time", "order_price", "count", "car_num"}) {
                info.add(f, order.get(f));
            }
            row.add("list", info);
        }
        return row;
    }

    private static int type(JsonObject p) {
        return p.has("type") ? p.get("type").getAsInt() : 1;
    }

    // ---- shared

    private static JsonObject summary(JsonObject a) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"id", "name", "images", "create_time", "look"}) {
            row.add(f, a.get(f));
        }
        return row;
    }

    private static boolean liked(JsonObject item, JsonObject driver) {
        return list(item, "likes").contains(driver.get("id"));
    }

    /** The item's array field, made empty when missing. */
    private static JsonArray list(JsonObject item, String name) {
        if (!item.has(name)) {
            item.add(name, new JsonArray());
        }
        return item.getAsJsonArray(name);
    }

    private static JsonObject byId(List<JsonObject> items, String kind, String id) {
        for (JsonObject o : items) {
            if (same(o, "id", id) && (kind == null || kind.equals(State.str(o, "kind")))) {
                return o;
            }
        }
        return null;
    }

    private static boolean same(JsonObject o, String name, String value) {
        String v = State.str(o, name);
        return v != null && v.equals(value);
    }

    static int nextId(List<JsonObject> items) {
        int max = 0;
        for (JsonObject o : items) {
            String id = State.str(o, "id");
            if (id != null && id.matches("\\d+")) {
                max = Math.max(max, Integer.parseInt(id));
            }
        }
        return max + 1;
    }

}
