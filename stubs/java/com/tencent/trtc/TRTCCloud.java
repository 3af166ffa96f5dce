// Stand-in for TRTC's cloud (the native audio SDK can't run here): keeps the room, role and local audio as state, no audio;
// entering, leaving and switching report to the listener on the main thread.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class TRTCCloud {

    private static TRTCCloud sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener mListener;

    private boolean mInRoom;
    private int mRoomId;
    private int mRole;
    private boolean mLocalAudio;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    /** Enters params.roomId in params.role; the listener hears onEnterRoom with the time it took, ms (above 0). */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        // Entry always succeeds here, and the other params fields are ignored. TRTC reports a
        // failed entry as a negative onEnterRoom value, which this stub never sends.
        mInRoom = true;
        mRoomId = params.roomId;
        mRole = params.role;
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
            }
        });
    }

    /** Leaves the room (local audio stops); the listener hears onExitRoom(0). */
    public void exitRoom() {
        mInRoom = false;
        mLocalAudio = false;
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onExitRoom(0);
            }
        });
    }

    /** Moves to config.roomId; fails (code -1) outside a room. */
    public void switchRoom(TRTCCloudDef.TRTCSwitchRoomConfig config) {
        final boolean inRoom = mInRoom;
        if (inRoom) {
            mRoomId = config.roomId;
        }
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onSwitchRoom(inRoom ? 0 : -1, inRoom ? "" : "not in a room");
            }
        });
    }

    public void switchRole(int role) {
        mRole = role;
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onSwitchRole(0, "");
            }
        });
    }

    public void startLocalAudio(int quality) {
        mLocalAudio = true;
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onMicDidReady();
            }
        });
    }

    public void stopLocalAudio() {
        mLocalAudio = false;
    }
}
