/*
 * Runs the signaling side of a call against a room server. connectToRoom posts a join, reads this
 * side's role and the stored messages, opens the WebSocket, registers on it and then reports
 * onConnectedToRoom. Later sends depend on the role: the caller posts each message over HTTP, and
 * the callee writes it to the socket. Incoming socket text is unwrapped and passed to
 * SignalingEvents. Every public call and every socket callback is queued on one single-thread
 * executor, so clientId, initiator, connected and webSocket are touched only there. connectToRoom
 * must come first, and disconnectFromRoom ends the client for good.
 */
package lium.buz.voicelib.web_rtc;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Signaling over a room server and its WebSocket channel.
 * <p>
 * Joining is POST {roomUrl}/join/{roomId}, answered with {"result": "SUCCESS" (or e.g. "FULL"),
 * "params": {"is_initiator", "client_id", "wss_url", "pc_config": {"iceServers": [...]},
 * "messages": [...]}}. The caller posts its messages to {roomUrl}/message/{roomId}/{clientId}, where
 * the room keeps them for the callee's join; the callee registers on the WebSocket
 * ({"cmd": "register", "roomid", "clientid"}) and sends {"cmd": "send", "msg": ...}; messages
 * arrive as {"msg": ..., "error": ...}. A message is {"type": "offer"|"answer", "sdp"},
 * {"type": "candidate", "label", "id", "candidate"}, {"type": "remove-candidates", "candidates"}
 * or {"type": "bye"}. Leaving is POST {roomUrl}/leave/{roomId}/{clientId}.
 * <p>
 * All work and every event runs on one worker thread. The system property "rtc.base" (e.g.
 * http://127.0.0.1:8090), when set, takes the place of the room server https://rtc.voicecall.example.
 */
public class WebSocketRTCClient implements AppRTCClient {

    private static final String TAG = "WebSocketRTCClient";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String ROOM_HOST = "https://rtc.voicecall.example";

    private final SignalingEvents events;
    /**
     * The single worker that runs joinRoom, every send and every socket callback in order; once
     * disconnectFromRoom shuts it down, execute drops new work.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Set on the calling thread in connectToRoom before joinRoom is queued, and then read by
     * roomPath on the worker.
     */
    private RoomConnectionParameters connectionParameters;
    private String clientId;
    /**
     * True when the join reply said is_initiator true; sendMessage uses it to choose between
     * posting and the socket.
     */
    private boolean initiator;
    /**
     * True from a successful join until disconnectFromRoom or a server close; it guards sends and
     * keeps close and failure events from being reported after leaving.
     */
    private boolean connected;
    private WebSocket webSocket;

    public WebSocketRTCClient(SignalingEvents events) {
        this.events = events;
    }

    @Override
    public void connectToRoom(RoomConnectionParameters connectionParameters) {
        String base = System.getProperty("rtc.base");
        // Only the ROOM_HOST prefix is swapped and the path is kept, so ROOM_HOST + "/r" with base
        // B becomes B + "/r"; other room URLs and an empty rtc.base leave the parameters
        // unchanged.
        if (base != null && !base.isEmpty() && connectionParameters.roomUrl.startsWith(ROOM_HOST)) {
            connectionParameters = new RoomConnectionParameters(base + connectionParameters.roomUrl.substring(ROOM_HOST.length()),
                    connectionParameters.roomId, connectionParameters.loopback);
        }
        this.connectionParameters = connectionParameters;
        // The join does blocking HTTP, so it runs on the worker; connectToRoom returns at once,
        // and the outcome arrives as onConnectedToRoom or onChannelError.
        execute(this::joinRoom);
    }

    private void joinRoom() {
        JSONObject answer;
        try {
            // The join posts an empty JSON body to roomUrl/join/roomId; a non-2xx status or an
            // unparsable reply ends here as a Room connection error.
            answer = new JSONObject(post(roomPath("join")));
        } catch (IOException | JSONException e) {
            events.onChannelError("Room connection error: " + e.getMessage());
            return;
        }
        String result = answer.optString("result");
        // Any other result, e.g. FULL, is passed on as the error description itself, and no socket
        // is opened.
        if (!"SUCCESS".equals(result)) {
            events.onChannelError(result);
            return;
        }
        try {
            JSONObject params = answer.getJSONObject("params");
            // Read with optString, so both a JSON true and the text "true" make this side the
            // initiator; anything else, including a missing key, makes it the callee.
            initiator = Boolean.parseBoolean(params.optString("is_initiator"));
            clientId = params.getString("client_id");
            String wssUrl = params.getString("wss_url");

            SessionDescription offerSdp = null;
            List<IceCandidate> iceCandidates = null;
            JSONArray messages = params.optJSONArray("messages");
            // Only the callee reads the stored messages. Each array entry is itself JSON text and
            // is parsed again, a later offer replaces an earlier one, and types other than offer
            // and candidate are skipped.
            if (!initiator && messages != null) {
                iceCandidates = new ArrayList<>();
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject message = new JSONObject(messages.getString(i));
                    String type = message.optString("type");
                    if ("offer".equals(type)) {
                        offerSdp = new SessionDescription(SessionDescription.Type.OFFER, message.getString("sdp"));
                    } else if ("candidate".equals(type)) {
                        iceCandidates.add(toIceCandidate(message));
                    }
                }
            }
            SignalingParameters signalingParameters = new SignalingParameters(
                    iceServers(params.opt("pc_config")), initiator, clientId, wssUrl, offerSdp, iceCandidates);

            // The socket is opened only after the whole reply has been read, so a malformed reply
            // leaves webSocket null and connected false.
            webSocket = httpClient.newWebSocket(new Request.Builder().url(wssUrl).build(), new ChannelListener());
            JSONObject register = new JSONObject();
            register.put("cmd", "register");
            register.put("roomid", connectionParameters.roomId);
            register.put("clientid", clientId);
            // Registration tells the socket this room and client id; it is sent right after
            // newWebSocket, without waiting for the open callback.
            webSocket.send(register.toString());
            // connected is set before the event, so any send the handler queues finds the client
            // in the room.
            connected = true;
            events.onConnectedToRoom(signalingParameters);
        } catch (JSONException | IllegalArgumentException e) {
            events.onChannelError("Room response error: " + e.getMessage());
        }
    }

    /** The ICE servers of pc_config, which comes as an object or as its JSON text. */
    private static List<PeerConnection.IceServer> iceServers(Object pcConfig) throws JSONException {
        // An empty list, not null, is returned when pc_config is missing.
        List<PeerConnection.IceServer> result = new ArrayList<>();
        if (pcConfig == null) {
            return result;
        }
        // pc_config arrives either as a nested object or as a string holding JSON, so the string
        // form is parsed again.
        JSONObject config = pcConfig instanceof JSONObject ? (JSONObject) pcConfig : new JSONObject(pcConfig.toString());
        JSONArray servers = config.optJSONArray("iceServers");
        for (int i = 0; servers != null && i < servers.length(); i++) {
            JSONObject server = servers.getJSONObject(i);
            List<String> urls = new ArrayList<>();
            // urls may be an array or a single string; the single form falls back to the url key
            // and becomes "" when both keys are absent.
            JSONArray urlArray = server.optJSONArray("urls");
            if (urlArray != null) {
                for (int j = 0; j < urlArray.length(); j++) {
                    urls.add(urlArray.getString(j));
                }
            } else {
                urls.add(server.optString("urls", server.optString("url")));
            }
            // A missing username or credential becomes an empty string through optString.
            result.add(PeerConnection.IceServer.builder(urls)
                    .setUsername(server.optString("username"))
                    .setPassword(server.optString("credential"))
                    .createIceServer());
        }
        return result;
    }

    @Override
    public void sendOfferSdp(final SessionDescription sdp) {
        // Offers and answers travel the same way; the type that is written comes from the
        // description itself, see sdpJson.
        execute(() -> sendMessage(sdpJson(sdp)));
    }

    @Override
    public void sendAnswerSdp(final SessionDescription sdp) {
        execute(() -> sendMessage(sdpJson(sdp)));
    }

    @Override
    public void sendLocalIceCandidate(final IceCandidate candidate) {
        // A candidate message is the candidate's label, id and candidate text, plus the type
        // candidate.
        execute(() -> sendMessage(candidateJson(candidate).put("type", "candidate")));
    }

    @Override
    public void sendLocalIceCandidateRemovals(final IceCandidate[] candidates) {
        execute(() -> {
            JSONArray array = new JSONArray();
            // Each removed candidate is written without its own type; only the outer
            // remove-candidates object carries one, which is how handleChannelMessage reads it
            // back.
            for (IceCandidate candidate : candidates) {
                array.put(candidateJson(candidate));
            }
            sendMessage(new JSONObject().put("type", "remove-candidates").put("candidates", array));
        });
    }

    @Override
    public void disconnectFromRoom() {
        execute(() -> {
            // Only a joined client says bye and leaves; otherwise the executor is just shut down.
            if (connected) {
                try {
                    // bye goes first, through the same role-dependent path as any other message,
                    // and then roomUrl/leave/roomId/clientId is posted. A failure is only logged
                    // and skips the rest of the try, but the teardown below still runs.
                    sendMessage(new JSONObject().put("type", "bye"));
                    post(roomPath("leave") + "/" + clientId);
                } catch (IOException | JSONException e) {
                    Log.e(TAG, "leave failed: " + e.getMessage());
                }
                // connected is cleared before closing, so the later onClosed of this socket does
                // not report onChannelClose for this side's own leave.
                connected = false;
                // 1000 is the WebSocket normal-closure code.
                webSocket.close(1000, "bye");
            }
            // shutdown lets work that is already queued finish, but execute ignores everything
            // submitted afterwards, so this client cannot be reused.
            executor.shutdown();
        });
    }

    /** The caller posts to the room (kept there for the callee), the callee sends over the channel. */
    private void sendMessage(JSONObject message) throws IOException, JSONException {
        // Sends made before a join completes, or after leaving, are logged and dropped, not kept
        // for later.
        if (!connected) {
            Log.w(TAG, "not in a room, dropped: " + message);
            return;
        }
        if (initiator) {
            // The caller posts the raw message to roomUrl/message/roomId/clientId.
            post(roomPath("message") + "/" + clientId, message.toString());
        } else {
            // The callee turns the message into a string and puts it in msg of a send command, so
            // the frame carries JSON inside JSON.
            webSocket.send(new JSONObject().put("cmd", "send").put("msg", message.toString()).toString());
        }
    }

    private void handleChannelMessage(String text) throws JSONException {
        JSONObject wrapper = new JSONObject(text);
        String error = wrapper.optString("error");
        // A non-empty error field wins over any msg in the same frame and is reported as a channel
        // error.
        if (error.length() > 0) {
            events.onChannelError(error);
            return;
        }
        String msg = wrapper.optString("msg");
        // Frames with neither error nor msg are ignored.
        if (msg.length() == 0) {
            return;
        }
        // msg is JSON text nested in the frame, so it is parsed a second time.
        JSONObject message = new JSONObject(msg);
        String type = message.optString("type");
        if ("candidate".equals(type)) {
            events.onRemoteIceCandidate(toIceCandidate(message));
        } else if ("remove-candidates".equals(type)) {
            JSONArray array = message.getJSONArray("candidates");
            IceCandidate[] candidates = new IceCandidate[array.length()];
            for (int i = 0; i < array.length(); i++) {
                candidates[i] = toIceCandidate(array.getJSONObject(i));
            }
            events.onRemoteIceCandidatesRemoved(candidates);
        } else if ("offer".equals(type) || "answer".equals(type)) {
            // fromCanonicalForm turns the type text offer or answer into the matching
            // SessionDescription.Type.
            events.onRemoteDescription(new SessionDescription(
                    SessionDescription.Type.fromCanonicalForm(type), message.getString("sdp")));
        } else if ("bye".equals(type)) {
            // A bye from the other side reports onChannelClose but leaves connected true, so this
            // side still says bye and leaves in disconnectFromRoom.
            events.onChannelClose();
        } else {
            Log.w(TAG, "unknown message: " + msg);
        }
    }

    /**
     * OkHttp calls these methods on its own threads; each one only moves its work onto the worker,
     * where the state is read.
     */
    private class ChannelListener extends WebSocketListener {
        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            // A parse failure inside handleChannelMessage reaches onChannelError through execute.
            execute(() -> handleChannelMessage(text));
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            execute(() -> {
                // Reported only while joined, so a close that follows this side's own disconnect
                // stays silent.
                if (connected) {
                    connected = false;
                    events.onChannelClose();
                }
            });
        }

        @Override
        public void onFailure(WebSocket webSocket, final Throwable t, Response response) {
            execute(() -> {
                // A failure is reported only while joined, and connected stays true afterwards.
                if (connected) {
                    events.onChannelError("WebSocket error: " + t.getMessage());
                }
            });
        }
    }

    /**
     * Lets the lambdas passed to execute throw the checked IOException and JSONException.
     */
    private interface Work {
        void run() throws IOException, JSONException;
    }

    /** Runs work on the worker thread; a failure is reported as a channel error. */
    private void execute(final Work work) {
        // Work submitted after disconnectFromRoom is silently dropped instead of reaching the
        // executor.
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(() -> {
            try {
                work.run();
            } catch (IOException | JSONException e) {
                // Only the exception's message is passed on, without a prefix.
                events.onChannelError(e.getMessage());
            }
        });
    }

    private String roomPath(String action) {
        // For example, roomPath("join") gives roomUrl + "/join/" + roomId; the message and leave
        // callers append "/" + clientId.
        return connectionParameters.roomUrl + "/" + action + "/" + connectionParameters.roomId;
    }

    private String post(String url) throws IOException {
        // join and leave carry an empty body.
        return post(url, "");
    }

    private String post(String url, String body) throws IOException {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
        // This is a blocking call, so it runs only on the worker; the try block closes the
        // response and its body.
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // Any status outside 200 to 299 becomes an IOException naming the status and the
                // URL, e.g. HTTP 404 from the join URL.
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            return response.body().string();
        }
    }

    private static JSONObject sdpJson(SessionDescription sdp) throws JSONException {
        // canonicalForm gives offer or answer, the same type text that joinRoom and
        // handleChannelMessage read back.
        return new JSONObject().put("type", sdp.type.canonicalForm()).put("sdp", sdp.description);
    }

    private static JSONObject candidateJson(IceCandidate candidate) throws JSONException {
        // label is the m-line index and id is the media id; toIceCandidate reads the same keys
        // back.
        return new JSONObject()
                .put("label", candidate.sdpMLineIndex)
                .put("id", candidate.sdpMid)
                .put("candidate", candidate.sdp);
    }

    private static IceCandidate toIceCandidate(JSONObject json) throws JSONException {
        // Throws JSONException when id, label or candidate is missing, or when label is not
        // numeric.
        return new IceCandidate(json.getString("id"), json.getInt("label"), json.getString("candidate"));
    }
}
