/*
 * Immutable result of a room join, built once by WebSocketRTCClient.joinRoom and passed to
 * onConnectedToRoom. The calling side always gets null offerSdp and iceCandidates; the joining
 * side gets what the room had stored.
 */
package lium.buz.voicelib.web_rtc;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import java.util.List;

/**
 * What the room server answered on join: the ICE servers, whether this side starts the call, its
 * client id, the WebSocket address, and for the joining side the offer and candidates the caller
 * has already left in the room (null when there are none).
 */
public class SignalingParameters {
    public final List<PeerConnection.IceServer> iceServers;
    public final boolean initiator;
    public final String clientId;
    public final String wssUrl;
    /**
     * Null unless the joining side found an offer among the stored messages; when there are
     * several, the last one is kept.
     */
    public final SessionDescription offerSdp;
    /**
     * Null when the room sent no messages array; an empty list when it sent messages but none were
     * candidates.
     */
    public final List<IceCandidate> iceCandidates;

    public SignalingParameters(List<PeerConnection.IceServer> iceServers, boolean initiator, String clientId,
                               String wssUrl, SessionDescription offerSdp, List<IceCandidate> iceCandidates) {
        this.iceServers = iceServers;
        this.initiator = initiator;
        this.clientId = clientId;
        this.wssUrl = wssUrl;
        this.offerSdp = offerSdp;
        this.iceCandidates = iceCandidates;
    }

    @Override
    public String toString() {
        // Leaves out the SDP text and the ICE server list, printing only whether an offer exists
        // and how many candidates there are.
        return "SignalingParameters{" +
                "initiator=" + initiator +
                ", clientId='" + clientId + '\'' +
                ", wssUrl='" + wssUrl + '\'' +
                ", offerSdp=" + (offerSdp != null) +
                ", iceCandidates=" + (iceCandidates == null ? 0 : iceCandidates.size()) +
                '}';
    }
}
