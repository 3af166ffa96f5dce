/*
 * Builds and cancels the one ongoing call notification through a singleton bound to the
 * application context. createChannel must run before the notification is posted on API 26 and up,
 * because the builder names CHANNEL_ID. getNotify only builds the Notification and does not post
 * it. cancelNotification removes whatever is shown under NOTIFY_ID.
 */
package lium.buz.zzdbusiness.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;

/**
 * The ongoing voice-call notification (id 341, the id VoiceCallService shows it under). Tapping it
 * sends the broadcast Intent given to getNotify.
 */
public class NotifyController {

    /**
     * Also used as the request code of the tap PendingIntent.
     */
    public static final int NOTIFY_ID = 341;
    /**
     * createChannel and getNotify must use the same id, or on API 26 and up the notification lands
     * on a channel that does not exist.
     */
    private static final String CHANNEL_ID = "voice_call";
    private static NotifyController instance;

    private final Context context;
    private final NotificationManager manager;

    public static synchronized NotifyController getInstance() {
        if (instance == null) {
            instance = new NotifyController(App.getContext());
        }
        return instance;
    }

    private NotifyController(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Creates the quiet channel of the call notification (API 26 and up). */
    public void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW shows the notification without sound.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "语音通话", NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
    }

    /** The call notification showing message; a tap broadcasts intent. */
    public Notification getNotify(String message, Intent intent) {
        // The request code is fixed, so FLAG_UPDATE_CURRENT makes each call replace the extras of
        // the same PendingIntent instead of adding another.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
    }

    public void cancelNotification() {
        manager.cancel(NOTIFY_ID);
    }
}
