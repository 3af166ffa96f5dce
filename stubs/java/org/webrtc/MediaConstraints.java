// Stand-in for WebRTC (org.webrtc, native, does not load on the JVM): key/value constraints of an offer, answer or source.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Unlike WebRTC, there is no optional list.
     */
    public final List<KeyValuePair> mandatory = new ArrayList<>();
}
