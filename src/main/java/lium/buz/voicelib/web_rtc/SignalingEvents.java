/*
 * Callback interface through which WebSocketRTCClient reports the room join, the other side's
 * descriptions and ICE candidates, and the channel closing or failing. The join is reported first,
 * and the relayed messages follow it.
 */
package lium.buz.voicelib.web_rtc;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * What the signaling channel reports. Every call comes on the client's own worker thread, never on
 * the main thread.
 */
public interface SignalingEvents {

    /** The room was joined; params say which side starts the call. */
    void onConnectedToRoom(SignalingParameters params);

    /** The other side's offer or answer arrived. */
    void onRemoteDescription(SessionDescription sdp);

    /**
     * One candidate the other side sent in a candidate message.
     */
    void onRemoteIceCandidate(IceCandidate candidate);

    /**
     * Candidates the other side withdrew, taken from one remove-candidates message.
     */
    void onRemoteIceCandidatesRemoved(IceCandidate[] candidates);

    /** The other side left ("bye") or the channel was closed by the server. */
    void onChannelClose();

    /** Joining or the channel failed; for a room that cannot be joined the description is the server's result, e.g. "FULL". */
    void onChannelError(String description);
}
