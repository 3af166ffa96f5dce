// Endpoints of the stub API server for the driver's profile and certification: profile edits, regions and
// home area, certification requests (review state on the driver) and the merchant's check info.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class ProfileHandlers {

    /** Profile fields /driver/updateDriverInfo may change ("type" names one); ali_number binds the Alipay account. */
    private static final List<String> EDITABLE = Arrays.asList("name", "headimg", "ali_number");
    /** Fields every certification request must carry, whatever its express_type. */
    private static final List<String> REQUIRED = Arrays.asList("true_name", "true_head", "idcard", "idcard_front",
            "idcard_back", "idcard_hand", "jiacard_front", "xingcard_front", "car_front");

    private ProfileHandlers() {
    }

    /** Sets the profile field named by "type" to "param". */
    static JsonObject updateDriverInfo(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        String type = req.get("type");
        String param = req.get("param");
        if (!EDITABLE.contains(type) || isEmpty(param)) {
            return fail(FAIL, "nothing to change");
        }
        driver.addProperty(type, param);
        if (type.equals("ali_number")) {
            driver.addProperty("bingdingAlipay", true);
        }
        return ok("saved", JsonNull.INSTANCE);
    }

    /** "sex" 0 is male, 1 female; kept as the text the profile shows. */
    static JsonObject updateDriverSex(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        String sex = req.get("sex");
        if (!"0".equals(sex) && !"1".equals(sex)) {
            return fail(FAIL, "sex missing");
        }
        driver.addProperty("sex", "0".equals(sex) ? "男" : "女");
        return ok("saved", JsonNull.INSTANCE);
    }

    /** A life-services merchant's business type, shown as jingying_range. */
    static JsonObject lifeCertification(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        if (isEmpty(req.get("certification"))) {
            return fail(FAIL, "type missing");
        }
        driver.addProperty("jingying_range", req.get("certification"));
        return ok("saved", JsonNull.INSTANCE);
    }

    /** The three labels; a blank one is kept blank. */
    static JsonObject label(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        driver.addProperty("label1", nonNull(req.get("label_one")));
        driver.addProperty("label2", nonNull(req.get("label_two")));
        driver.addProperty("label3", nonNull(req.get("label_stree")));
        return ok("saved", JsonNull.INSTANCE);
    }

    /** Regions (id, name, parent): "type" p gives the provinces (no parent), c and a the children of "id". */
    static JsonObject getRegion(StubServer.Request req, State state) {
        boolean provinces = "p".equals(req.get("type"));
        JsonArray list = new JsonArray();
        for (JsonObject region : state.regions) {
            String parent = State.str(region, "parent");
            boolean match = provinces ? parent == null || "0".equals(parent) : parent != null && parent.equals(req.get("id"));
            if (match) {
                JsonObject item = new JsonObject();
                item.add("id", region.get("id"));
                item.add("name", region.get("name"));
                list.add(item);
            }
        }
        return ok("ok", list);
    }

    /** Sets the driver's home area (pid, cid, aid: a province, one of its cities, one of that city's districts). */
    static JsonObject confirmArea(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        if (!setArea(driver, req, state)) {
            return fail(FAIL, "unknown area");
        }
        return ok("saved", JsonNull.INSTANCE);
    }

    /**
     * A certification request (/driver/updateExamine for drivers and errands, /driver/updateStore for merchants):
     * kept on the driver as "certification" with review "pending"; the driver takes its type, sex and area and
     * status 1 (under review) until State.reviewCertification decides.
     */
    static JsonObject updateExamine(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        for (String field : REQUIRED) {
            if (isEmpty(req.get(field))) {
                return fail(FAIL, field + " missing");
            }
        }
        String type = req.get("express_type");
        if (type == null || !type.matches("[1-6]")) {
            return fail(FAIL, "express_type missing");
        }
        if (!setArea(driver, req, state)) {
            return fail(FAIL, "unknown area");
        }
        JsonObject certification = new JsonObject();
        for (Map.Entry<String, String> field : req.fields.entrySet()) {
            if (!field.getKey().equals("token")) {
                certification.addProperty(field.getKey(), field.getValue());
            }
        }
        certification.addProperty("review", "pending");
        driver.add("certification", certification);
        driver.addProperty("type", Integer.parseInt(type));
        driver.addProperty("sex", req.get("sex"));
        if (!isEmpty(req.get("jingying_range"))) {
            driver.addProperty("jingying_range", req.get("jingying_range"));
        }
        driver.addProperty("status", 1);
        return ok("submitted", JsonNull.INSTANCE);
    }

    /** The driver's certification request as submitted (photos, location, introduction, ...). */
    static JsonObject getDriverCheckInfo(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        JsonElement certification = driver.get("certification");
        if (certification == null || !certification.isJsonObject()) {
            return fail(FAIL, "not certified");
        }
        return ok("ok", certification.deepCopy());
    }

    private static boolean setArea(JsonObject driver, StubServer.Request req, State state) {
        JsonObject province = state.region(req.get("pid"), null);
        JsonObject city = state.region(req.get("cid"), req.get("pid"));
        JsonObject area = state.region(req.get("aid"), req.get("cid"));
        if (province == null || city == null || area == null) {
            return false;
        }
        driver.add("pid", new JsonPrimitive(Integer.parseInt(req.get("pid"))));
        driver.add("cid", new JsonPrimitive(Integer.parseInt(req.get("cid"))));
        driver.add("aid", new JsonPrimitive(Integer.parseInt(req.get("aid"))));
        driver.add("province", province.get("name"));
        driver.add("city", city.get("name"));
        driver.add("area", area.get("name"));
        return true;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
