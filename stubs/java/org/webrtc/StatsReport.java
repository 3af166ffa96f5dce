// Stand-in for WebRTC (org.webrtc, native, does not load on the JVM): one stats report (this stand-in reports none).
package org.webrtc;

public class StatsReport {
}
