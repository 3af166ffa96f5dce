// Endpoints of the stub API server for money: the wallet's balance (the driver's "money") and earnings, withdrawals,
// the driver's coupons, promotions and their claims, the invite code and poster, and the invite rebate.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class MoneyHandlers {

    /** A withdrawal is possible this many times a day. */
    private static final int WITHDRAWALS_A_DAY = 10;
    private static final BigDecimal MINIMUM = BigDecimal.ONE;

    private MoneyHandlers() {
    }

    // ---- wallet

    /** The driver's earnings (WalletMxData), newest first. */
    static JsonObject earningItem(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        List<JsonObject> mine = ofDriver(state.earnings, driver);
        mine.sort((a, b) -> Long.compare(seconds(b, "create_time"), seconds(a, "create_time")));
        return ok("ok", copies(mine));
    }

    /** The balance, whether a withdrawal is possible today (type 1) and the driver's withdrawals by page. */
    static JsonObject withdrawals(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        List<JsonObject> mine = records(state, driver, false);
        JsonObject data = new JsonObject();
        data.addProperty("type", today(mine) < WITHDRAWALS_A_DAY ? 1 : 0);
        data.addProperty("money", money(driver, "money").toPlainString());
        data.add("list", StubServer.page(mine, req));
        return ok("ok", data);
    }

    static JsonObject withdrawWechat(StubServer.Request req, State state) {
        return withdraw(req, state, 1, "bingdingWechat");
    }

    static JsonObject withdrawAlipay(StubServer.Request req, State state) {
        return withdraw(req, state, 2, "bingdingAlipay");
    }

    /** Withdraws the whole balance to the bound account (pay_type 1 WeChat, 2 Alipay); the record waits for review (type 2). */
    private static JsonObject withdraw(StubServer.Request req, State state, int payType, String bound) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        if (!driver.has(bound) || !driver.get(bound).getAsBoolean()) {
            return fail(FAIL, "account not bound");
        }
        BigDecimal balance = money(driver, "money");
        if (balance.compareTo(MINIMUM) < 0) {
            return fail(FAIL, "balance below the minimum");
        }
        if (today(records(state, driver, false)) >= WITHDRAWALS_A_DAY) {
            return fail(FAIL, "daily withdrawal limit reached");
        }
        state.withdrawals.add(record(driver, balance, payType, false));
        driver.addProperty("money", BigDecimal.ZERO.setScale(2).toPlainString());
        return ok("withdrawal applied", JsonNull.INSTANCE);
    }

    // ---- the driver's coupons

    /** The driver's coupons (CouponData), in the order received. */
    static JsonObject myBonus(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        return ok("ok", copies(ofDriver(state.bonuses, driver)));
    }

    /** Deletes the driver's coupons whose ids are in discount_id (comma-separated). */
    static JsonObject deleteBonus(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        List<String> ids = Arrays.asList(String.valueOf(req.get("discount_id")).split(","));
        List<JsonObject> gone = new ArrayList<>();
        for (JsonObject b : ofDriver(state.bonuses, driver)) {
            if (ids.contains(State.str(b, "id"))) {
                gone.add(b);
            }
        }
        if (gone.isEmpty()) {
            return fail(FAIL, "no such coupon");
        }
        state.bonuses.removeAll(gone);
        return ok("deleted", JsonNull.INSTANCE);
    }

    // ---- promotions

    /** The promotions (HuodongData), each with receive 1 when this driver has claimed it. */
    static JsonObject activities(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonArray data = new JsonArray();
        for (JsonObject a : state.activities) {
            JsonObject item = a.deepCopy();
            item.addProperty("receive", claimed(state, driver, a) ? 1 : 0);
            data.add(item);
        }
        return ok("ok", data);
    }

    /** One promotion (HuodongDetailData); each view counts in looks. */
    static JsonObject activityDetails(StubServer.Request req, State state) {
        JsonObject activity = activity(state, req.get("id"));
        if (activity == null) {
            return fail(FAIL, "no such activity");
        }
        activity.addProperty("looks", seconds(activity, "looks") + 1);
        JsonObject data = activity.deepCopy();
        data.addProperty("receive", claimed(state, state.driverBy("token", req.get("token")), activity) ? 1 : 0);
        return ok("ok", data);
    }

    /** Claims the promotion's coupon once: it joins the driver's coupons (status 1, usable). */
    static JsonObject getDiscount(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        JsonObject activity = activity(state, req.get("activity_id"));
        if (activity == null) {
            return fail(FAIL, "no such activity");
        }
        if (claimed(state, driver, activity)) {
            return fail(FAIL, "already received");
        }
        int id = 0;
        for (JsonObject b : state.bonuses) {
            id = Math.max(id, (int) seconds(b, "id"));
        }
        JsonObject bonus = new JsonObject();
        bonus.addProperty("id", id + 1);
        bonus.add("driver_id", driver.get("id"));
        bonus.add("discount_id", activity.get("id"));
        bonus.addProperty("status", 1);
        bonus.add("minus_money", activity.get("minus_money"));
        bonus.add("types", activity.get("types"));
        bonus.add("ad_name", activity.get("ad_name"));
        bonus.addProperty("start_time", date(seconds(activity, "start_time")));
        bonus.addProperty("end_time", date(seconds(activity, "end_time")));
        bonus.addProperty("qrcode", "");
        state.bonuses.add(bonus);
        return ok("received", JsonNull.INSTANCE);
    }

    // ---- invite and rebate

    /** The driver's invite poster (the driver's "poster"). */
    static JsonObject poster(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        JsonObject data = new JsonObject();
        data.addProperty("poster", str(driver, "poster"));
        return ok("ok", data);
    }

    /** The driver's invite (InviteResultBean): the picture is the driver's head, the rest the driver's invite fields. */
    static JsonObject invite(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        JsonObject data = new JsonObject();
        data.addProperty("invite_url", str(driver, "invite_url"));
        data.addProperty("img", str(driver, "headimg"));
        data.addProperty("share_title", str(driver, "share_title"));
        data.addProperty("share_content", str(driver, "share_content"));
        data.addProperty("qrcode", str(driver, "qrcode"));
        return ok("ok", data);
    }

    /** The rebate: its balance (the invitees' rebates less what was withdrawn), type 1 when it can be withdrawn, invitees by page. */
    static JsonObject cashCenter(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        List<JsonObject> invitees = ofDriver(state.invites, driver);
        invitees.sort((a, b) -> Long.compare(seconds(b, "create_time"), seconds(a, "create_time")));
        BigDecimal balance = rebate(state, driver);
        JsonObject data = new JsonObject();
        data.addProperty("type", balance.compareTo(MINIMUM) >= 0 && today(records(state, driver, true)) == 0 ? 1 : 0);
        data.addProperty("money", balance.toPlainString());
        data.add("list", StubServer.page(invitees, req));
        return ok("ok", data);
    }

    /** Withdraws the whole rebate, once a day. */
    static JsonObject cashRebate(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        BigDecimal balance = rebate(state, driver);
        if (balance.compareTo(MINIMUM) < 0) {
            return fail(FAIL, "balance below the minimum");
        }
        if (today(records(state, driver, true)) > 0) {
            return fail(FAIL, "one withdrawal a day");
        }
        state.withdrawals.add(record(driver, balance, 0, true));
        return ok("withdrawal applied", JsonNull.INSTANCE);
    }

    // ---- helpers

    private static BigDecimal rebate(State state, JsonObject driver) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (JsonObject i : ofDriver(state.invites, driver)) {
            sum = sum.add(money(i, "money"));
        }
        for (JsonObject w : records(state, driver, true)) {
            sum = sum.subtract(money(w, "money"));
        }
        return sum;
    }

    private static JsonObject record(JsonObject driver, BigDecimal amount, int payType, boolean rebate) {
        JsonObject w = new JsonObject();
        w.add("driver_id", driver.get("id"));
        w.addProperty("money", amount.toPlainString());
        w.addProperty("pay_type", payType);
        w.addProperty("type", 2);
        w.addProperty("from_rebate", rebate);
        w.addProperty("create_time", Instant.now().getEpochSecond());
        return w;
    }

    /** The driver's wallet (or rebate) withdrawals, newest first. */
    private static List<JsonObject> records(State state, JsonObject driver, boolean rebate) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject w : ofDriver(state.withdrawals, driver)) {
            if (w.get("from_rebate").getAsBoolean() == rebate) {
                mine.add(0, w);
            }
        }
        return mine;
    }

    private static int today(List<JsonObject> records) {
        long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        int n = 0;
        for (JsonObject w : records) {
            if (seconds(w, "create_time") >= dayStart) {
                n++;
            }
        }
        return n;
    }

    private static List<JsonObject> ofDriver(List<JsonObject> items, JsonObject driver) {
        List<JsonObject> mine = new ArrayList<>();
        String id = driver == null ? null : State.str(driver, "id");
        for (JsonObject o : items) {
            if (id != null && id.equals(State.str(o, "driver_id"))) {
                mine.add(o);
            }
        }
        return mine;
    }

    private static boolean claimed(State state, JsonObject driver, JsonObject activity) {
        for (JsonObject b : ofDriver(state.bonuses, driver)) {
            if (State.str(activity, "id").equals(State.str(b, "discount_id"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject activity(State state, String id) {
        for (JsonObject a : state.activities) {
            if (id != null && id.equals(State.str(a, "id"))) {
                return a;
            }
        }
        return null;
    }


    private static JsonArray copies(List<JsonObject> items) {
        JsonArray data = new JsonArray();
        items.forEach(o -> data.add(o.deepCopy()));
        return data;
    }

    private static BigDecimal money(JsonObject o, String name) {
        String v = State.str(o, name);
        return (v == null ? BigDecimal.ZERO : new BigDecimal(v)).setScale(2, BigDecimal.ROUND_DOWN);
    }

    private static long seconds(JsonObject o, String name) {
        String v = State.str(o, name);
        return v == null ? 0 : Long.parseLong(v);
    }

    private static String str(JsonObject o, String name) {
        String v = State.str(o, name);
        return v == null ? "" : v;
    }

    private static String date(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }
}
