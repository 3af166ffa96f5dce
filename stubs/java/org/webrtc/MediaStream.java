// Stand-in for WebRTC (org.webrtc, native, does not load on the JVM): a remote stream (named by the connection observer only).
package org.webrtc;

public class MediaStream {
}
