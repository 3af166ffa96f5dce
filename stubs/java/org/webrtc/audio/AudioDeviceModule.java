// Stand-in for WebRTC (org.webrtc, native, does not load on the JVM): the audio device of the factory.
package org.webrtc.audio;

public interface AudioDeviceModule {
    void release();
}
