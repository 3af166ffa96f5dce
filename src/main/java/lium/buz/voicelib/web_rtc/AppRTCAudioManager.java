/*
 * Switches the phone's audio into call mode for a voice call and back again. start saves the
 * current mode, speaker and microphone state, takes audio focus and picks the loudspeaker.
 * changeToincall switches between loudspeaker and earpiece, and stop restores the saved state.
 * Every device choice is reported to the AudioManagerEvents given to start.
 */
package lium.buz.voicelib.web_rtc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Puts the phone's audio into call mode for the length of a call and routes it to the loudspeaker
 * or the earpiece. stop() gives back the mode, speaker and microphone state found at start().
 */
public class AppRTCAudioManager {

    private static final String TAG = "AppRTCAudioManager";

    public enum AudioDevice {
        SPEAKER_PHONE,
        EARPIECE
    }

    /** Told the chosen device and the devices there are, at start and on every change. */
    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final AudioManager audioManager;
    /**
     * The loudspeaker is always present; the earpiece is added only on devices with telephony.
     */
    private final Set<AudioDevice> availableAudioDevices = new HashSet<>();
    private AudioManagerEvents events;
    private AudioDevice selectedAudioDevice;
    /**
     * Guards start and stop so each runs once per call.
     */
    private boolean running;
    private int savedAudioMode;
    private boolean savedIsSpeakerPhoneOn;
    private boolean savedIsMicrophoneMute;

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    private AppRTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        availableAudioDevices.add(AudioDevice.SPEAKER_PHONE);
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            availableAudioDevices.add(AudioDevice.EARPIECE);
        }
    }

    /** Enters call mode with the loudspeaker on. */
    public void start(AudioManagerEvents audioManagerEvents) {
        // A second start is ignored, so stop restores the state saved by the first one.
        if (running) {
            Log.w(TAG, "already started");
            return;
        }
        running = true;
        events = audioManagerEvents;
        // Read before any change so that stop can put it back.
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();
        // Transient focus is taken with no listener, so this class is not told if focus is lost.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);
        // The loudspeaker is the starting device, and events hear of it at once.
        selectAudioDevice(AudioDevice.SPEAKER_PHONE);
    }

    /** true: the loudspeaker; false: the earpiece (the loudspeaker where there is none). */
    public void changeToincall(boolean changeToincall) {
        if (!running) {
            return;
        }
        // On a phone, false gives the earpiece; on a device without telephony it still gives the
        // loudspeaker.
        selectAudioDevice(changeToincall || !availableAudioDevices.contains(AudioDevice.EARPIECE)
                ? AudioDevice.SPEAKER_PHONE : AudioDevice.EARPIECE);
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMicrophoneMute(savedIsMicrophoneMute);
        audioManager.setMode(savedAudioMode);
        // The null listener matches the one given to requestAudioFocus in start.
        audioManager.abandonAudioFocus(null);
        events = null;
    }

    private void selectAudioDevice(AudioDevice device) {
        selectedAudioDevice = device;
        // The earpiece is chosen simply by turning the loudspeaker off.
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        if (events != null) {
            // The listener gets a copy, so it cannot change this set.
            events.onAudioDeviceChanged(selectedAudioDevice, new HashSet<>(availableAudioDevices));
        }
    }
}
