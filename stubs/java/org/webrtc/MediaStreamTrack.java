// Stand-in for WebRTC (org.webrtc, native, does not load on the JVM): a media track that can be switched on and off.
package org.webrtc;

public class MediaStreamTrack {
    private boolean enabled = true;

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
