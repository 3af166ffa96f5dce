/*
 * Declares the signaling side of a call: joining and leaving a room and sending the local
 * descriptions and ICE candidates to the peer.
 */
package lium.buz.voicelib.web_rtc;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * A signaling client: joins a room and carries the SDP and ICE messages to the other side.
 */
public interface AppRTCClient {

    /** Joins the room asynchronously; the result comes through SignalingEvents. */
    void connectToRoom(RoomConnectionParameters connectionParameters);

    void sendOfferSdp(SessionDescription sdp);

    void sendAnswerSdp(SessionDescription sdp);

    void sendLocalIceCandidate(IceCandidate candidate);

    void sendLocalIceCandidateRemovals(IceCandidate[] candidates);

    /** Says bye to the other side and leaves the room. */
    void disconnectFromRoom();
}
