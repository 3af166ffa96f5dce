/*
 * Receives the mute-window alarm broadcasts and passes each one to the TRTCManager singleton,
 * which then checks again whether to stay in the room.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TRTCReceiver extends BroadcastReceiver {

    private static final String TAG = "TRTCReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Both actions lead to the same check; other actions are ignored.
        if (action.equals(TRTCManager.ACTION_MUTE_STOP)) {
            TRTCManager.getInstance().onMuteActionChanged(false);
            Log.d(TAG, action);
        }
        else if (action.equals(TRTCManager.ACTION_MUTE_START)) {
            TRTCManager.getInstance().onMuteActionChanged(true);
            Log.d(TAG, action);
        }
    }
}
