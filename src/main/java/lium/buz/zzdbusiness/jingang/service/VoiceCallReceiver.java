/*
 * Opens CallAudioActivity when a broadcast with action action_start_voicecall_activity arrives,
 * and ignores every other action.
 */
package lium.buz.zzdbusiness.jingang.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrarel.base.BaseApplication;

import lium.buz.zzdbusiness.jingang.activity.CallAudioActivity;

public class VoiceCallReceiver extends BroadcastReceiver {

    public static final String action_start_voicecall_activity = "action_start_voicecall_activity";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (action_start_voicecall_activity.equals(intent.getAction())) {
            // The application context is used with FLAG_ACTIVITY_NEW_TASK, because starting an
            // activity from outside an activity context needs a new task.
            Intent activityIntent = new Intent(BaseApplication.getContext(), CallAudioActivity.class);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getContext().startActivity(activityIntent);
        }
    }

}
