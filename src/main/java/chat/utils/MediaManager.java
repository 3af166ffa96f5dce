/*
 * Plays chat voice clips through one static MediaPlayer that every call shares, so starting a clip
 * stops the one before it. playSound creates the player lazily and reuses it across calls, and
 * release is the only thing that drops it.
 */
package chat.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * One shared player for chat voice messages. reset stops what is playing; release frees the
 * player, and the next playSound makes a new one.
 */
public class MediaManager {
    private static MediaPlayer mMediaPlayer;

    /**
     * Plays a local path or a URL; onCompletion also runs when the clip can't be played, so the
     * caller's animation stops either way.
     */
    public static void playSound(Context context, String filePath, MediaPlayer.OnCompletionListener onCompletion) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            // Reset brings a used player back to the idle state that setDataSource requires, and
            // it also stops any clip still playing.
            mMediaPlayer.reset();
        }
        MediaPlayer player = mMediaPlayer;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(onCompletion);
        // prepareAsync returns at once and playback starts only when preparation finishes, so a
        // URL does not block the calling thread.
        player.setOnPreparedListener(MediaPlayer::start);
        // Returning false makes the player call onCompletion after an error.
        player.setOnErrorListener((mp, what, extra) -> false);
        try {
            player.setDataSource(filePath);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e("MediaManager", "playSound failed: " + filePath, e);
            // Resetting after a failed setDataSource or prepareAsync leaves the player idle and
            // ready for the next call.
            player.reset();
            if (onCompletion != null) {
                onCompletion.onCompletion(player);
            }
        }
    }

    public static void reset() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
