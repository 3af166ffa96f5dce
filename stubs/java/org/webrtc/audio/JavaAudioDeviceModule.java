// Stand-in for WebRTC (org.webrtc, native, does not load on the JVM): the Java audio device; it records and plays nothing.
package org.webrtc.audio;

import android.content.Context;

public class JavaAudioDeviceModule implements AudioDeviceModule {

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static class Builder {
        /**
         * Both switches are ignored; WebRTC uses them for built-in effects.
         */
        public Builder setUseHardwareAcousticEchoCanceler(boolean use) {
            return this;
        }

        public Builder setUseHardwareNoiseSuppressor(boolean use) {
            return this;
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule();
        }
    }

    @Override
    public void release() {
    }
}
