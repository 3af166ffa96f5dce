// Stand-in for WebRTC (org.webrtc, native, does not load on the JVM): a peer connection without media. Each side
// has a UDP socket on this machine as its one host candidate; once both descriptions and a remote candidate are
// in, it checks the path with the ufrags of the two SDPs (ping/pong) and reports CONNECTED; closing tells the peer.
package org.webrtc;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PeerConnection {

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            private Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public SdpSemantics sdpSemantics = SdpSemantics.PLAN_B;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();
    }

    private static final Pattern UFRAG = Pattern.compile("a=ice-ufrag:(\\S+)");
    private static final Pattern HOST = Pattern.compile("udp \\d+ (\\S+) (\\d+) typ host");

    private final Observer observer;
    private final DatagramSocket socket;
    private final String ufrag = UUID.randomUUID().toString().substring(0, 8);
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SocketAddress peer;
    /**
     * Only NEW moves to CONNECTED and only CONNECTED to DISCONNECTED, so CHECKING, COMPLETED and
     * FAILED are never reported, a connection that gets no reply stays NEW, and DISCONNECTED is
     * final; WebRTC times checks out to FAILED and can return from DISCONNECTED to CONNECTED.
     */
    private IceConnectionState state = IceConnectionState.NEW;

    PeerConnection(Observer observer) throws IOException {
        this.observer = observer;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        Thread receiver = new Thread(this::receive, "PeerConnection-" + ufrag);
        receiver.setDaemon(true);
        receiver.start();
    }

    public void addTrack(MediaStreamTrack track, List<String> streamIds) {
    }

    /**
     * Calls back at once on the caller's thread with the same fixed audio SDP; WebRTC calls back
     * later on its signaling thread, with SDP built from the tracks and constraints.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp()));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("no remote offer to answer");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp()));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        synchronized (this) {
            localDescription = sdp;
        }
        sdpObserver.onSetSuccess();
        // The single loopback candidate is reported right here on the caller's thread; WebRTC
        // gathers candidates later on its own threads and also reports gathering and signaling
        // changes, which this stub never does.
        observer.onIceCandidate(new IceCandidate("0", 0,
                "candidate:1 1 udp 2122260223 127.0.0.1 " + socket.getLocalPort() + " typ host"));
        check();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        // Only an ice-ufrag line is required; WebRTC rejects SDP it can't parse or that doesn't
        // fit the signaling state.
        if (!UFRAG.matcher(sdp.description).find()) {
            sdpObserver.onSetFailure("no ice-ufrag in the remote description");
            return;
        }
        synchronized (this) {
            remoteDescription = sdp;
        }
        sdpObserver.onSetSuccess();
        check();
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        synchronized (this) {
            remoteCandidates.add(candidate);
        }
        check();
        return true;
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        synchronized (this) {
            for (IceCandidate candidate : candidates) {
                remoteCandidates.removeIf(c -> c.sdp.equals(candidate.sdp));
            }
        }
        return true;
    }

    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        // Answers at once with no reports; WebRTC calls back later with filled ones.
        statsObserver.onComplete(new StatsReport[0]);
        return true;
    }

    /** Closes the connection; a connected peer is told, and sees DISCONNECTED. */
    public void dispose() {
        SocketAddress to;
        synchronized (this) {
            to = state == IceConnectionState.CONNECTED ? peer : null;
            state = IceConnectionState.CLOSED;
        }
        if (to != null) {
            send("bye", to);
        }
        socket.close();
    }

    private String sdp() {
        return "v=0\r\no=- " + Math.abs(ufrag.hashCode()) + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\na=ice-ufrag:" + ufrag
                + "\r\na=mid:0\r\na=sendrecv\r\na=rtpmap:111 opus/48000/2\r\n";
    }

    private synchronized String remoteUfrag() {
        if (remoteDescription == null) {
            return null;
        }
        Matcher m = UFRAG.matcher(remoteDescription.description);
        return m.find() ? m.group(1) : null;
    }

    /** With both descriptions and remote candidates, pings each candidate: "ping <their ufrag> <our ufrag>". */
    private void check() {
        List<IceCandidate> candidates;
        synchronized (this) {
            if (localDescription == null || remoteDescription == null || state != IceConnectionState.NEW) {
                return;
            }
            candidates = new ArrayList<>(remoteCandidates);
        }
        for (IceCandidate candidate : candidates) {
            Matcher m = HOST.matcher(candidate.sdp);
            if (m.find()) {
                send("ping " + remoteUfrag() + " " + ufrag, new InetSocketAddress(m.group(1), Integer.parseInt(m.group(2))));
            }
        }
    }

    private void receive() {
        byte[] buffer = new byte[512];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            String[] words = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).split(" ");
            boolean ours = words.length == 3 && words[1].equals(ufrag) && words[2].equals(remoteUfrag());
            if (words[0].equals("ping") && ours) {
                send("pong " + words[2] + " " + ufrag, packet.getSocketAddress());
                connected(packet.getSocketAddress());
            } else if (words[0].equals("pong") && ours) {
                connected(packet.getSocketAddress());
            } else if (words[0].equals("bye")) {
                changeState(IceConnectionState.CONNECTED, IceConnectionState.DISCONNECTED);
            }
        }
    }

    private void connected(SocketAddress from) {
        synchronized (this) {
            peer = from;
        }
        changeState(IceConnectionState.NEW, IceConnectionState.CONNECTED);
    }

    private void changeState(IceConnectionState from, IceConnectionState to) {
        synchronized (this) {
            if (state != from) {
                return;
            }
            state = to;
        }
        observer.onIceConnectionChange(to);
    }

    private void send(String text, SocketAddress to) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        try {
            socket.send(new DatagramPacket(data, data.length, to));
        } catch (IOException e) {
            // A closed socket or an unreachable candidate: no path this way.
        }
    }
}
