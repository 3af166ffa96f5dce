// Stand-in for WebRTC (org.webrtc, native, does not load on the JVM): the local audio track (no audio here).
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
}
