// Endpoints of the stub API server for training courses and study records, app versions, feedback and help questions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class CourseHandlers {

    /** Help questions per page of /iteration/want. */
    static final int QUESTIONS_PER_PAGE = 5;

    private CourseHandlers() {
    }

    // ---- courses

    /** A page of courses (name filters by part of the name), newest first, with banner (the courses' images); is_read 1 once opened. */
    static JsonObject schedule(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        String name = req.get("name");
        int page = number(req.get("page"), 1);
        int size = number(req.get("pageSize"), 10);
        JsonArray banner = new JsonArray();
        JsonArray matching = new JsonArray();
        for (int i = state.courses.size() - 1; i >= 0; i--) {
            JsonObject course = state.courses.get(i);
            if (State.str(course, "image") != null) {
                banner.add(course.get("image"));
            }
            String courseName = State.str(course, "name");
            if (name == null || courseName != null && courseName.contains(name)) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "image", "name", "create_time", "num"}) {
                    row.add(field, orZero(course, field));
                }
                row.addProperty("is_read", study(state, driver, course, false) != null ? 1 : 0);
                matching.add(row);
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, matching.size()); i++) {
            data.add(matching.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("banner", banner);
        answer.add("data", data);
        return ok("ok", answer);
    }

    /** The course's page and the addresses of its list; opening counts a view and starts the driver's record of it. */
    static JsonObject courseDetails(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject course = course(state, req.get("id"));
        if (driver == null || course == null) {
            return fail(FAIL, driver == null ? "bad token" : "no such course");
        }
        course.addProperty("num", number(State.str(course, "num"), 0) + 1);
        study(state, driver, course, true);
        JsonObject answer = new JsonObject();
        answer.add("url", course.get("url"));
        answer.add("list", course.has("list") ? course.get("list") : new JsonArray());
        return ok("ok", answer);
    }

    /** Keeps the driver's progress (percent) in the course. */
    static JsonObject saveProgress(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject course = course(state, req.get("id"));
        int progress = number(req.get("progress"), -1);
        if (driver == null || course == null || progress < 0 || progress > 100) {
            return fail(FAIL, driver == null ? "bad token" : course == null ? "no such course" : "bad progress");
        }
        study(state, driver, course, true).addProperty("progress", progress);
        return ok("saved", JsonNull.INSTANCE);
    }

    /** Adds seconds of study of the course to today's record of the driver. */
    static JsonObject saveTime(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        JsonObject course = course(state, req.get("id"));
        int second = number(req.get("second"), -1);
        if (driver == null || course == null || second < 0) {
            return fail(FAIL, driver == null ? "bad token" : course == null ? "no such course" : "bad second");
        }
        JsonObject time = new JsonObject();
        time.add("driver_id", driver.get("id"));
        time.add("course_id", course.get("id"));
        time.addProperty("day", LocalDate.now().toString());
        time.addProperty("second", second);
        state.studyTimes.add(time);
        return ok("saved", JsonNull.INSTANCE);
    }

    /** The driver's minutes of study today and in all, the run of days studied up to today, and the courses opened. */
    static JsonObject myStudy(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        String id = State.str(driver, "id");
        String today = LocalDate.now().toString();
        int todaySeconds = 0;
        int allSeconds = 0;
        Set<String> days = new HashSet<>();
        for (JsonObject time : state.studyTimes) {
            if (id.equals(State.str(time, "driver_id"))) {
                int second = time.get("second").getAsInt();
                allSeconds += second;
                todaySeconds += today.equals(State.str(time, "day")) ? second : 0;
                days.add(State.str(time, "day"));
            }
        }
        int run = 0;
        while (days.contains(LocalDate.now().minusDays(run).toString())) {
            run++;
        }
        JsonArray data = new JsonArray();
        for (JsonObject study : state.studies) {
            JsonObject course = course(state, State.str(study, "course_id"));
            if (id.equals(State.str(study, "driver_id")) && course != null) {
                JsonObject row = new JsonObject();
                row.add("course_id", course.get("id"));
                row.add("image", course.get("image"));
                row.add("name", course.get("name"));
                row.addProperty("progress", study.get("progress").getAsInt() + "%");
                row.add("browse", orZero(course, "num"));
                data.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("today_num", todaySeconds / 60);
        answer.addProperty("all_num", allSeconds / 60);
        answer.addProperty("studys", run);
        answer.add("data", data);
        return ok("ok", answer);
    }

    private static JsonObject course(State state, String id) {
        for (JsonObject course : state.courses) {
            if (id != null && id.equals(State.str(course, "id"))) {
                return course;
            }
        }
        return null;
    }

    /** The driver's record of the course (made with progress 0 when asked to), or null. */
    private static JsonObject study(State state, JsonObject driver, JsonObject course, boolean make) {
        for (JsonObject study : state.studies) {
            if (State.str(driver, "id").equals(State.str(study, "driver_id")) && State.str(course, "id").equals(State.str(study, "course_id"))) {
                return study;
            }
        }
        if (!make) {
            return null;
        }
        JsonObject study = new JsonObject();
        study.add("driver_id", driver.get("id"));
        study.add("course_id", course.get("id"));
        study.addProperty("progress", 0);
        state.studies.add(study);
        return study;
    }

    // ---- versions

    /** The latest version (the last one added) of the app type asked for (1 the driver's Android app). */
    static JsonObject getVersion(StubServer.Request req, State state) {
        for (int i = state.versions.size() - 1; i >= 0; i--) {
            JsonObject version = state.versions.get(i);
            if (String.valueOf(req.get("type")).equals(State.str(version, "type"))) {
                return ok("ok", version.deepCopy());
            }
        }
        return fail(FAIL, "no version");
    }

    /** The install package of the version with this id, the address a version's android field gives; here its record. */
    static JsonObject download(StubServer.Request req, State state) {
        for (JsonObject version : state.versions) {
            if (String.valueOf(req.get("id")).equals(State.str(version, "id"))) {
                return ok("package", version.deepCopy());
            }
        }
        return fail(FAIL, "no such package");
    }

    // ---- feedback and help

    static JsonObject productFeedback(StubServer.Request req, State state) {
        JsonObject driver = state.driverBy("token", req.get("token"));
        if (driver == null) {
            return fail(FAIL, "bad token");
        }
        if (req.get("content") == null || req.get("content").trim().isEmpty()) {
            return fail(FAIL, "content missing");
        }
        JsonObject feedback = new JsonObject();
        feedback.add("driver_id", driver.get("id"));
        feedback.addProperty("content", req.get("content"));
        feedback.addProperty("image", req.get("image") == null ? "" : req.get("image"));
        feedback.addProperty("create_time", System.currentTimeMillis() / 1000);
        state.feedbacks.add(feedback);
        return ok("received", JsonNull.INSTANCE);
    }

    /** A page ("limit" holds the page number, from 1) of the help questions, with num the number of pages. */
    static JsonObject want(StubServer.Request req, State state) {
        int page = number(req.get("limit"), 1);
        JsonArray want = new JsonArray();
        for (int i = (page - 1) * QUESTIONS_PER_PAGE; i >= 0 && i < Math.min(page * QUESTIONS_PER_PAGE, state.questions.size()); i++) {
            JsonObject question = new JsonObject();
            question.add("id", state.questions.get(i).get("id"));
            question.add("title", state.questions.get(i).get("title"));
            want.add(question);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("num", (state.questions.size() + QUESTIONS_PER_PAGE - 1) / QUESTIONS_PER_PAGE);
        answer.add("want", want);
        return ok("ok", answer);
    }

    private static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JsonElement orZero(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? new JsonPrimitive(0) : e;
    }
}
