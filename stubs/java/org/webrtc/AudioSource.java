// Stand-in for WebRTC (org.webrtc, native, does not load on the JVM): the microphone source (no audio here).
package org.webrtc;

public class AudioSource {
    /**
     * Empty; WebRTC frees the native source.
     */
    public void dispose() {
    }
}
