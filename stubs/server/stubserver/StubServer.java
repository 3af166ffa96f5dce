// Stand-in for the app's API server (driver_api and user_api), which can't be had: a small HTTP server on this
// machine that parses the app's form and multipart posts, routes them by path and answers JSON from State.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** Answers one request; runs while holding the state's lock. */
    public interface Handler {
        JsonObject handle(Request req, State state);
    }

    /** One uploaded file of a multipart post. */
    public static class Upload {
        public String fileName;
        public String contentType;
        public byte[] data;
    }

    /** A parsed request: path after /index.php (e.g. /driver_api/login/sendCode), form fields and files. */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();

        public String get(String name) {
            return fields.get(name);
        }
    }

    public static final int OK = 100;
    public static final int FAIL = 101;
    public static final int UNKNOWN = 404;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final String PREFIX = "/index.php";

    private final HttpServer http;
    private final State state;
    private final Map<String, Handler> routes = new HashMap<>();

    private StubServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
    }

    public static StubServer start(int port, File dataFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http, State.load(dataFile));
        Handlers.register(server);
        http.createContext("/", server::serve);
        http.createContext("/v3/staticmap", ChatHandlers::staticMap);
        http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds an endpoint, e.g. route("/driver_api/login/sendCode", Handlers::sendCode) for /index.php/driver_api/login/sendCode. */
    public void route(String path, Handler handler) {
        synchronized (state) {
            routes.put(path, handler);
        }
    }

    public static JsonObject ok(String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", OK);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** Page `page` (from 1) of `pagesize` items (10 when not given) of the list, as the app's paged lists ask. */
    public static JsonArray page(List<? extends JsonElement> items, Request req) {
        int page = req.get("page") == null ? 1 : (int) Double.parseDouble(req.get("page"));
        int size = req.get("pagesize") == null ? 10 : (int) Double.parseDouble(req.get("pagesize"));
        int from = Math.max(0, (page - 1) * size);
        JsonArray array = new JsonArray();
        for (JsonElement e : items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()))) {
            array.add(e);
        }
        return array;
    }

    private void serve(HttpExchange ex) throws IOException {
        JsonObject answer;
        try {
            Request req = parse(ex);
            synchronized (state) {
                state.calls.add(req);
                Handler handler = routes.get(req.path.startsWith(PREFIX) ? req.path.substring(PREFIX.length()) : req.path);
                answer = handler != null ? handler.handle(req, state) : fail(UNKNOWN, "unknown path " + req.path);
            }
        } catch (RuntimeException e) {
            answer = fail(500, "server error " + e);
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static Request parse(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), req);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                parseMultipart(body, m.group(1), req);
            }
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.ISO_8859_1), req);
        }
        return req;
    }

    private static void parseUrlEncoded(String s, Request req) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            req.fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request req) {
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        if (pos < 0) {
            return;
        }
        pos += delim.length - 2;
        Pattern attr = Pattern.compile("(\\w+)=\"([^\"]*)\"");
        // After each delimiter comes "--" (the end) or CRLF and the next part's headers.
        while (pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos + 2);
            if (headEnd < 0) {
                return;
            }
            int end = indexOf(body, delim, headEnd + 4);
            if (end < 0) {
                return;
            }
            String name = null;
            String fileName = null;
            String contentType = null;
            for (String line : new String(body, pos + 2, headEnd - pos - 2, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher m = attr.matcher(line);
                    while (m.find()) {
                        if (m.group(1).equals("name")) {
                            name = m.group(2);
                        } else if (m.group(1).equals("filename")) {
                            fileName = m.group(2);
                        }
                    }
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring("content-type:".length()).trim();
                }
            }
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, end);
            if (name != null && fileName != null) {
                Upload upload = new Upload();
                upload.fileName = fileName;
                upload.contentType = contentType;
                upload.data = content;
                req.files.put(name, upload);
            } else if (name != null) {
                req.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = end + delim.length;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Usage: StubServer <data file> [port]; prints the URL and serves until killed. */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: StubServer <data.json> [port]");
            System.exit(2);
        }
        StubServer server = start(args.length > 1 ? Integer.parseInt(args[1]) : 0, new File(args[0]));
        System.out.println(server.url());
    }
}
