// Stand-in for WebRTC (org.webrtc, native, does not load on the JVM): a data channel (named by the connection observer only).
package org.webrtc;

public class DataChannel {
}
