/*
 * Immutable holder for the room server's base URL and the room id that
 * WebSocketRTCClient.connectToRoom reads; all three fields are set once in the constructor.
 */
package lium.buz.voicelib.web_rtc;

/**
 * Where to join a call: the room server's base URL and the room id. loopback is kept for the
 * caller's own use; the client does not read it.
 */
public class RoomConnectionParameters {
    public final String roomUrl;
    public final String roomId;
    public final boolean loopback;

    public RoomConnectionParameters(String roomUrl, String roomId, boolean loopback) {
        this.roomUrl = roomUrl;
        this.roomId = roomId;
        this.loopback = loopback;
    }
}
