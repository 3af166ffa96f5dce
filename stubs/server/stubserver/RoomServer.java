// Stand-in for the voice call's room and signalling server (https://rtc.voicecall.example, not to be had): one port
// on this machine answers POST /join, /message and /leave and carries the WebSocket channel (/ws) that
// WebSocketRTCClient speaks; two parties per room, the caller's messages kept for the callee until it listens.
// A join is answered after JOIN_DELAY_MS, as a phone reaches the real server over the network: the app's call
// service joins while it is being bound and counts on its screen having the binding before the answer comes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RoomServer {

    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final long JOIN_DELAY_MS = 500;

    /** A room: its clients in joining order, each one's channel once registered, and messages kept for a client. */
    private static class Room {
        final Map<String, OutputStream> clients = new LinkedHashMap<>();
        final List<String[]> kept = new ArrayList<>();
    }

    private final ServerSocket socket;
    private final Map<String, Room> rooms = new HashMap<>();
    private final Random random = new Random();

    private RoomServer(ServerSocket socket) {
        this.socket = socket;
    }

    public static RoomServer start(int port) throws IOException {
        RoomServer server = new RoomServer(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        daemon(() -> {
            while (!server.socket.isClosed()) {
                try {
                    Socket s = server.socket.accept();
                    daemon(() -> server.serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** The client ids in the room, in joining order. */
    public synchronized List<String> clients(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? new ArrayList<>() : new ArrayList<>(room.clients.keySet());
    }

    private static void daemon(Runnable work) {
        Thread t = new Thread(work, "RoomServer");
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket s) {
        try (Socket c = s) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
            OutputStream out = c.getOutputStream();
            if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                channel(in, out, headers.get("sec-websocket-key"));
                return;
            }
            byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            in.readFully(body);
            String[] path = request[1].split("/");
            if (path.length > 1 && path[1].equals("join")) {
                Thread.sleep(JOIN_DELAY_MS);
            }
            JsonObject answer = http(path.length > 1 ? path[1] : "", path.length > 2 ? path[2] : "",
                    path.length > 3 ? path[3] : null, new String(body, StandardCharsets.UTF_8));
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException | InterruptedException e) {
            // The connection broke or the request was not understood: it is dropped.
        }
    }

    private synchronized JsonObject http(String action, String roomId, String clientId, String body) throws IOException {
        JsonObject answer = new JsonObject();
        Room room = rooms.get(roomId);
        if (action.equals("join")) {
            if (room == null) {
                rooms.put(roomId, room = new Room());
            }
            if (room.clients.size() >= 2) {
                answer.addProperty("result", "FULL");
                return answer;
            }
            String id = String.valueOf(10000000 + random.nextInt(90000000));
            JsonObject params = new JsonObject();
            params.addProperty("is_initiator", String.valueOf(room.clients.isEmpty()));
            params.addProperty("client_id", id);
            params.addProperty("wss_url", url().replace("http:", "ws:") + "/ws");
            JsonObject pcConfig = new JsonObject();
            pcConfig.add("iceServers", new JsonArray());
            params.add("pc_config", pcConfig);
            room.clients.put(id, null);
            params.add("messages", takeKept(room, id));
            answer.addProperty("result", "SUCCESS");
            answer.add("params", params);
        } else if (room == null || clientId == null || !room.clients.containsKey(clientId)) {
            answer.addProperty("result", "UNKNOWN_CLIENT");
        } else if (action.equals("message")) {
            deliver(room, clientId, body);
            answer.addProperty("result", "SUCCESS");
        } else if (action.equals("leave")) {
            room.clients.remove(clientId);
            room.kept.removeIf(m -> m[0].equals(clientId));
            if (room.clients.isEmpty()) {
                rooms.remove(roomId);
            }
            answer.addProperty("result", "SUCCESS");
        } else {
            answer.addProperty("result", "UNKNOWN_ACTION");
        }
        return answer;
    }

    /** Sends a message to the room's other client over its channel, or keeps it until that one listens. */
    private void deliver(Room room, String from, String message) throws IOException {
        for (Map.Entry<String, OutputStream> client : room.clients.entrySet()) {
            if (!client.getKey().equals(from)) {
                if (client.getValue() != null) {
                    send(client.getValue(), channelMessage(message, ""));
                    return;
                }
                room.kept.add(new String[]{from, client.getKey(), message});
                return;
            }
        }
        room.kept.add(new String[]{from, null, message});
    }

    /** The messages kept for this client (or for whoever comes next), taken out of the room. */
    private static JsonArray takeKept(Room room, String clientId) {
        JsonArray messages = new JsonArray();
        room.kept.removeIf(m -> {
            boolean forClient = !m[0].equals(clientId) && (m[1] == null || m[1].equals(clientId));
            if (forClient) {
                messages.add(m[2]);
            }
            return forClient;
        });
        return messages;
    }

    private static String channelMessage(String msg, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", msg);
        o.addProperty("error", error);
        return o.toString();
    }

    // ---- the WebSocket channel: {"cmd": "register", "roomid", "clientid"} then {"cmd": "send", "msg"}

    private void channel(DataInputStream in, OutputStream out, String key) throws IOException {
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + WS_GUID).getBytes(StandardCharsets.ISO_8859_1)));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        String roomId = null;
        String clientId = null;
        try {
            for (String text = readText(in, out); text != null; text = readText(in, out)) {
                JsonObject cmd = JsonParser.parseString(text).getAsJsonObject();
                synchronized (this) {
                    if ("register".equals(State.str(cmd, "cmd"))) {
                        roomId = State.str(cmd, "roomid");
                        clientId = State.str(cmd, "clientid");
                        Room room = rooms.get(roomId);
                        if (room == null || !room.clients.containsKey(clientId)) {
                            send(out, channelMessage("", "UNKNOWN_CLIENT"));
                            continue;
                        }
                        room.clients.put(clientId, out);
                        for (JsonElement kept : takeKept(room, clientId)) {
                            send(out, channelMessage(kept.getAsString(), ""));
                        }
                    } else if ("send".equals(State.str(cmd, "cmd")) && clientId != null && rooms.containsKey(roomId)) {
                        // also after its leave, which comes over HTTP and may overtake its last message (bye)
                        deliver(rooms.get(roomId), clientId, State.str(cmd, "msg"));
                    }
                }
            }
        } finally {
            synchronized (this) {
                Room room = roomId == null ? null : rooms.get(roomId);
                if (room != null && room.clients.get(clientId) == out) {
                    room.clients.put(clientId, null);
                }
            }
        }
    }

    /** The next text message from the client (answering pings), or null once it closes. */
    private static String readText(DataInputStream in, OutputStream out) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        while (true) {
            int b0 = in.read();
            if (b0 < 0) {
                return null;
            }
            int b1 = in.readUnsignedByte();
            long length = b1 & 0x7f;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = new byte[4];
            // Unmasked frames from the client are read as they are in this stub, whereas RFC 6455
            // requires a server to close the connection when a client frame is not masked.
            if ((b1 & 0x80) != 0) {
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            int opcode = b0 & 0x0f;
            if (opcode == 8) {
                synchronized (out) {
                    out.write(new byte[]{(byte) 0x88, 0});
                    out.flush();
                }
                return null;
            } else if (opcode == 9) {
                frame(out, 0x8a, payload);
            } else if (opcode == 0 || opcode == 1) {
                text.write(payload);
                if ((b0 & 0x80) != 0) {
                    return new String(text.toByteArray(), StandardCharsets.UTF_8);
                }
            }
        }
    }

    private static void send(OutputStream out, String text) throws IOException {
        frame(out, 0x81, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void frame(OutputStream out, int first, byte[] payload) throws IOException {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(first);
        if (payload.length < 126) {
            f.write(payload.length);
        } else {
            f.write(126);
            f.write(payload.length >> 8);
            f.write(payload.length & 0xff);
        }
        f.write(payload);
        synchronized (out) {
            out.write(f.toByteArray());
            out.flush();
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder s = new StringBuilder();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                s.append((char) c);
            }
        }
        return s.toString();
    }
}
