/*
 * Runs the audio-only WebRTC connection of a voice call. A call goes through
 * createPeerConnectionFactory and createPeerConnection, then createOffer, or else
 * setRemoteDescription followed by createAnswer. Candidates pass both ways, and close ends the
 * call. The caller may issue these back to back, since each waits its turn on the worker. Only
 * that thread touches the fields, except events and the stats timer, which the caller's thread
 * sets. The first error sets isError, and queued work is then skipped until
 * createPeerConnectionFactory clears it.
 */
package lium.buz.voicelib.web_rtc;

import android.content.Context;
import android.util.Log;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import org.webrtc.audio.JavaAudioDeviceModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one audio-only WebRTC peer connection of a voice call. Every method only queues its work on
 * one worker thread, so the calls keep their order; every PeerConnectionEvents call comes from that
 * thread too, never from the main thread.
 */
public class PeerConnectionClient {

    private static final String TAG = "PeerConnectionClient";
    private static final String AUDIO_TRACK_ID = "voice_audio";
    private static final String STREAM_ID = "voice_stream";

    /**
     * A single shared client, so only one call's connection exists at a time.
     */
    private static final PeerConnectionClient instance = new PeerConnectionClient();

    /**
     * One thread runs every task in submission order; as a daemon it does not hold up JVM exit.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });
    /**
     * One observer of each kind serves every connection and reads the current fields when called
     * back.
     */
    private final PCObserver pcObserver = new PCObserver();
    private final SDPObserver sdpObserver = new SDPObserver();

    private PeerConnectionEvents events;
    private JavaAudioDeviceModule audioDeviceModule;
    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    private AudioSource audioSource;
    private AudioTrack localAudioTrack;
    /**
     * Built by createPeerConnection to ask for audio only, and reused for both offers and answers.
     */
    private MediaConstraints sdpMediaConstraints;
    /**
     * The created offer or answer, kept until setting it succeeds and it can be reported.
     */
    private SessionDescription localSdp;
    /**
     * Makes sure the local description is reported at most once per connection.
     */
    private boolean localSdpSent;
    /** Remote candidates that came before the remote description; null once it is set. */
    private List<IceCandidate> queuedRemoteCandidates;
    private Timer statsTimer;
    /**
     * Set by the first reported error; createPeerConnectionFactory clears it again.
     */
    private boolean isError;

    /**
     * Audio settings of the call.
     */
    public static class PeerConnectionParameters {
        public final boolean useHardwareAcousticEchoCanceler;
        public final boolean useHardwareNoiseSuppressor;

        public PeerConnectionParameters(boolean useHardwareAcousticEchoCanceler, boolean useHardwareNoiseSuppressor) {
            this.useHardwareAcousticEchoCanceler = useHardwareAcousticEchoCanceler;
            this.useHardwareNoiseSuppressor = useHardwareNoiseSuppressor;
        }

        /** The device's own echo canceler and noise suppressor where it has them. */
        public static PeerConnectionParameters createDefault() {
            return new PeerConnectionParameters(true, true);
        }
    }

    /**
     * What the peer connection reports, always from the client's worker thread.
     */
    public interface PeerConnectionEvents {
        /** The local offer or answer is set and must go to the other side. */
        void onLocalDescription(SessionDescription sdp);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onIceConnected();

        void onIceDisconnected();

        void onPeerConnectionClosed();

        void onPeerConnectionStatsReady(StatsReport[] reports);

        void onPeerConnectionError(String description);
    }

    public static PeerConnectionClient getInstance() {
        return instance;
    }

    private PeerConnectionClient() {
    }

    /** Loads WebRTC and builds the factory; errors come to events.onPeerConnectionError. */
    public void createPeerConnectionFactory(Context context, PeerConnectionParameters parameters, PeerConnectionEvents events) {
        // Stored on the caller's thread at once; the worker uses it later.
        this.events = events;
        // The application context is kept so that WebRTC holds no activity.
        final Context appContext = context.getApplicationContext();
        executor.execute(() -> {
            // Cleared so that a new call can run after an earlier one failed.
            isError = false;
            try {
                // Initialization has to come before any factory is built.
                PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(appContext)
                        .createInitializationOptions());
                audioDeviceModule = JavaAudioDeviceModule.builder(appContext)
                        .setUseHardwareAcousticEchoCanceler(parameters.useHardwareAcousticEchoCanceler)
                        .setUseHardwareNoiseSuppressor(parameters.useHardwareNoiseSuppressor)
                        .createAudioDeviceModule();
                factory = PeerConnectionFactory.builder()
                        .setAudioDeviceModule(audioDeviceModule)
                        .createPeerConnectionFactory();
            } catch (RuntimeException | UnsatisfiedLinkError e) {
                reportError("Failed to create peer connection factory: " + e.getMessage());
            }
        });
    }

    /** Opens the connection with the room's ICE servers and adds the microphone track. */
    public void createPeerConnection(final SignalingParameters signalingParameters) {
        executor.execute(() -> {
            // A failed factory has already been reported, so this only logs.
            if (factory == null || isError) {
                Log.e(TAG, "Peer connection factory is not created");
                return;
            }
            PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(signalingParameters.iceServers);
            // Unified plan is the semantics under which addTrack is used below.
            rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
            // Gathering keeps going, so onIceCandidate can fire throughout the call, not just at
            // the start.
            rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            peerConnection = factory.createPeerConnection(rtcConfig, pcObserver);
            if (peerConnection == null) {
                reportError("Failed to create peer connection");
                return;
            }
            sdpMediaConstraints = new MediaConstraints();
            // Asks to receive audio and no video in every offer and answer.
            sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
            sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
            audioSource = factory.createAudioSource(new MediaConstraints());
            localAudioTrack = factory.createAudioTrack(AUDIO_TRACK_ID, audioSource);
            localAudioTrack.setEnabled(true);
            // The stream id lets the other side group the track into one stream.
            peerConnection.addTrack(localAudioTrack, Collections.singletonList(STREAM_ID));
            localSdp = null;
            localSdpSent = false;
            // A fresh list means remote candidates are queued again until this connection's remote
            // description is set.
            queuedRemoteCandidates = new ArrayList<>();
        });
    }

    public void createOffer() {
        executor.execute(() -> {
            if (peerConnection != null && !isError) {
                // The result reaches SDPObserver.onCreateSuccess, which sets it locally and then
                // reports it.
                peerConnection.createOffer(sdpObserver, sdpMediaConstraints);
            }
        });
    }

    public void createAnswer() {
        executor.execute(() -> {
            if (peerConnection != null && !isError) {
                peerConnection.createAnswer(sdpObserver, sdpMediaConstraints);
            }
        });
    }

    public void setRemoteDescription(final SessionDescription sdp) {
        executor.execute(() -> {
            if (peerConnection != null && !isError) {
                // Success comes to SDPObserver.onSetSuccess, which then lets queued candidates in.
                peerConnection.setRemoteDescription(sdpObserver, sdp);
            }
        });
    }

    public void addRemoteIceCandidate(final IceCandidate candidate) {
        executor.execute(() -> {
            if (peerConnection != null && !isError) {
                // A candidate that arrives before the remote description waits in the list; once
                // the description is set, candidates go straight to the connection.
                if (queuedRemoteCandidates != null) {
                    queuedRemoteCandidates.add(candidate);
                } else {
                    peerConnection.addIceCandidate(candidate);
                }
            }
        });
    }

    public void removeRemoteIceCandidates(final IceCandidate[] candidates) {
        executor.execute(() -> {
            if (peerConnection != null && !isError) {
                // Queued candidates go in first, so the removal finds them.
                drainCandidates();
                peerConnection.removeIceCandidates(candidates);
            }
        });
    }

    /** Reports the connection's stats every periodMs while enabled. */
    public void enableStatsEvents(boolean enable, int periodMs) {
        // Stops any earlier timer so only one ever runs; a call with enable false just stops it.
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
        if (enable) {
            // The timer thread only posts work, so getStats still runs on the worker. With
            // periodMs 1000, a report follows at once and then every second. periodMs must be
            // above 0.
            statsTimer = new Timer();
            statsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    executor.execute(() -> {
                        if (peerConnection != null && !isError) {
                            // The cast selects the StatsObserver overload of getStats, which
                            // reports StatsReport arrays.
                            peerConnection.getStats((StatsObserver) reports -> events.onPeerConnectionStatsReady(reports), null);
                        }
                    });
                }
            }, 0, periodMs);
        }
    }

    /** Ends the call's connection and releases WebRTC; then reports onPeerConnectionClosed. */
    public void close() {
        // The timer stops first; stats tasks already queued still run before the disposal below.
        enableStatsEvents(false, 0);
        executor.execute(() -> {
            // Objects made from the factory are released before the factory, and the factory
            // before its audio device module.
            if (peerConnection != null) {
                peerConnection.dispose();
                peerConnection = null;
            }
            if (audioSource != null) {
                audioSource.dispose();
                audioSource = null;
            }
            localAudioTrack = null;
            if (factory != null) {
                factory.dispose();
                factory = null;
            }
            if (audioDeviceModule != null) {
                audioDeviceModule.release();
                audioDeviceModule = null;
            }
            queuedRemoteCandidates = null;
            if (events != null) {
                // Reported even when nothing was open, so the caller can always wait for it.
                events.onPeerConnectionClosed();
            }
        });
    }

    /**
     * Runs only on the worker with a connection present. It adds the queued candidates in arrival
     * order, then drops the list so later ones go straight in.
     */
    private void drainCandidates() {
        if (queuedRemoteCandidates != null) {
            for (IceCandidate candidate : queuedRemoteCandidates) {
                peerConnection.addIceCandidate(candidate);
            }
            queuedRemoteCandidates = null;
        }
    }

    private void reportError(final String description) {
        // Logged at once on the calling thread; the flag and the callback follow on the worker.
        Log.e(TAG, description);
        executor.execute(() -> {
            // Only the first error is reported. If ICE fails and a description then fails, events
            // hear only of the ICE failure.
            if (!isError) {
                isError = true;
                events.onPeerConnectionError(description);
            }
        });
    }

    private class PCObserver implements PeerConnection.Observer {
        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            // WebRTC calls back on its own threads, so posting here keeps every event on the
            // worker.
            executor.execute(() -> events.onIceCandidate(candidate));
        }

        @Override
        public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
            executor.execute(() -> events.onIceCandidatesRemoved(candidates));
        }

        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
            executor.execute(() -> {
                Log.d(TAG, "IceConnectionState: " + newState);
                // Other states, such as CHECKING or COMPLETED, are only logged.
                if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                    events.onIceConnected();
                } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                    events.onIceDisconnected();
                } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                    reportError("ICE connection failed.");
                }
            });
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
        }

        @Override
        public void onAddStream(MediaStream stream) {
        }

        @Override
        public void onRemoveStream(MediaStream stream) {
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
        }

        @Override
        public void onRenegotiationNeeded() {
        }
    }

    /**
     * A created offer or answer is set as the local description. Once the local one is set it is
     * handed to events (once); once the remote one is set the queued candidates go in.
     */
    private class SDPObserver implements SdpObserver {
        @Override
        public void onCreateSuccess(final SessionDescription sdp) {
            executor.execute(() -> {
                if (peerConnection != null && !isError) {
                    // Kept so that onSetSuccess can report it once it is in place; the same
                    // observer handles that set.
                    localSdp = sdp;
                    peerConnection.setLocalDescription(sdpObserver, sdp);
                }
            });
        }

        @Override
        public void onSetSuccess() {
            executor.execute(() -> {
                if (peerConnection == null || isError) {
                    return;
                }
                // Once a remote description is in place, queued candidates can be added.
                if (peerConnection.getRemoteDescription() != null) {
                    drainCandidates();
                }
                // For the caller, the first success is the local offer, which is reported at once.
                // For the callee, the first success is the remote offer, while localSdp is still
                // null, and the answer is reported after its own set succeeds.
                if (localSdp != null && !localSdpSent && peerConnection.getLocalDescription() != null) {
                    localSdpSent = true;
                    events.onLocalDescription(localSdp);
                }
            });
        }

        @Override
        public void onCreateFailure(String error) {
            // Any create or set failure stops the call's remaining work through the isError flag.
            reportError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            reportError("setSDP error: " + error);
        }
    }
}
