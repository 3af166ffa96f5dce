/*
 * Keeps at most one MediaPlayer alive in a process-wide singleton. Every playSound goes through
 * newPlayer, which first ends the current sound and then records the new player and its listener
 * in mMediaPlayer and mListener. Playback is asynchronous: prepareAsync returns at once, and the
 * prepared callback starts the sound and sets mStarted. These three fields are the shared state.
 * Each player's callbacks compare themselves with mMediaPlayer, so a player that has been replaced
 * does nothing.
 */
package lium.buz.zzdbusiness.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays one sound at a time. A sound that has started (OnPrepared) ends with OnCompletion when it
 * plays to the end, or with OnStop when stopSound or a new playSound cuts it off. A sound that
 * fails before it starts is dropped with a log line and no callback.
 */
public class MediaPlayerUtil {
    private static final String TAG = "MediaPlayerUtil";
    private static MediaPlayerUtil instance;

    private MediaPlayer mMediaPlayer;
    private MediaPlayerListener mListener;
    /**
     * True only from the prepared callback until the sound ends; stopSound reads it to decide
     * whether to call stop() and whether the listener gets OnStop.
     */
    private boolean mStarted;

    public static synchronized MediaPlayerUtil getInstance() {
        if (instance == null) {
            instance = new MediaPlayerUtil();
        }
        return instance;
    }

    public interface MediaPlayerListener {
        void OnPrepared(MediaPlayer mp);

        void OnCompletion(MediaPlayer mp);

        void OnStop(MediaPlayer mp);
    }

    /**
     * Plays a raw resource.
     */
    public void playSound(Context context, int rawId, MediaPlayerListener listener) {
        playSound(context, context.getResources().openRawResourceFd(rawId), listener);
    }

    public void playSound(Context context, AssetFileDescriptor file, MediaPlayerListener listener) {
        MediaPlayer player = newPlayer(listener);
        try {
            // The descriptor may cover a larger file, so the offset and length pick out just this
            // sound's bytes.
            player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            // MediaPlayer allows the caller to close the descriptor as soon as setDataSource
            // returns.
            file.close();
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "playSound failed", e);
            // This releases the half-built player; because mStarted is still false, no listener
            // callback fires.
            stopSound(context);
        }
    }

    /**
     * Plays a local path or a URL.
     */
    public void playSound(Context context, String path, MediaPlayerListener listener) {
        MediaPlayer player = newPlayer(listener);
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "playSound failed: " + path, e);
            stopSound(context);
        }
    }

    public void stopSound(Context context) {
        // The fields are copied and cleared before the player is touched, so a listener that
        // starts a new sound from OnStop finds no current player to stop again.
        MediaPlayer player = mMediaPlayer;
        MediaPlayerListener listener = mListener;
        boolean started = mStarted;
        mMediaPlayer = null;
        mListener = null;
        mStarted = false;
        if (player != null) {
            if (started) {
                player.stop();
            }
            player.release();
            if (started && listener != null) {
                listener.OnStop(player);
            }
        }
    }

    private MediaPlayer newPlayer(MediaPlayerListener listener) {
        // Ends the previous sound first; its own listener gets OnStop only if that sound had
        // already started.
        stopSound(null);
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        mListener = listener;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(mp -> {
            // A player that newPlayer has already replaced must not start playing over the current
            // one.
            if (mp != mMediaPlayer) {
                return;
            }
            mp.start();
            mStarted = true;
            if (listener != null) {
                listener.OnPrepared(mp);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (mp != mMediaPlayer) {
                return;
            }
            // The fields are cleared before release and the callback, so OnCompletion can start
            // the next sound right away.
            mMediaPlayer = null;
            mListener = null;
            mStarted = false;
            mp.release();
            if (listener != null) {
                listener.OnCompletion(mp);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "MediaPlayer error " + what + "/" + extra);
            if (mp == mMediaPlayer) {
                stopSound(null);
            }
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true;
        });
        return player;
    }
}
