// Stand-in for WebRTC (org.webrtc, native, does not load on the JVM): receives a connection's stats.
package org.webrtc;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
