/*
 * Schedules at most one exact wake-up alarm that broadcasts a given action within this app's own
 * package, and starting a new one cancels the previous alarm first. A single process-wide instance
 * holds the application context and the current PendingIntent, so stopAlarmWork only reaches
 * alarms set through this instance.
 */
package lium.buz.zzdbusiness.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * One pending alarm that broadcasts an action (e.g. TRTCManager's mute start/stop) after a delay.
 * Starting a new alarm replaces the one pending.
 */
public class AlarmManagerUtils {

    private static final int REQUEST_CODE = 1101;
    private static AlarmManagerUtils instance;

    private final Context context;
    private final AlarmManager alarmManager;
    private PendingIntent pendingIntent;

    public static synchronized AlarmManagerUtils getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the singleton does not
            // hold an activity alive.
            instance = new AlarmManagerUtils(context.getApplicationContext());
        }
        return instance;
    }

    private AlarmManagerUtils(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /** Broadcasts action once, delayMillis from now. */
    public void startAlarmWork(long delayMillis, String action) {
        stopAlarmWork();
        // setPackage limits delivery to receivers in this app.
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        // With a fixed request code and the same action, an existing PendingIntent is reused and
        // its extras are updated.
        pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Wall-clock time, since RTC_WAKEUP is used; changing the device clock moves when the
        // alarm fires.
        long triggerAt = System.currentTimeMillis() + delayMillis;
        // From API 23 the alarm may also fire while the device is in Doze idle; older versions use
        // setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }

    /** Cancels the pending alarm, if any. */
    public void stopAlarmWork() {
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
            pendingIntent = null;
        }
    }
}
