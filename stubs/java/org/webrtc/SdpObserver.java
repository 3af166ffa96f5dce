// Stand-in for WebRTC (org.webrtc, native, does not load on the JVM): hears how creating or setting a description went.
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
