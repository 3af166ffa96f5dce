/*
 * Builds and posts chat-message notifications whose tap opens the group or single chat screen for
 * an order. sendNotification branches on API level. Below 26 it puts sound and vibration on a
 * NotificationCompat builder. From 26 on, getNotificationChancel first picks one of four channel
 * ids from the sound and vibration flags and stores it in channel_id. sendNotification then stores
 * the flags and calls createNotificationChannel, which registers a channel under that id with
 * matching settings. So the builder must run before the channel is created.
 */
package chat.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.chat.ChatActivity;
import lium.buz.zzdbusiness.jingang.chat.ChatPtActivity;

/**
 *         公告栏 通知的 弹出处理工具类
 */

public class NotificationUtils extends ContextWrapper {

    /**
     * Fetched lazily by getManager and reused afterwards.
     */
    private NotificationManager manager;
    public static final String id = "channel_1";
    public static final String name = "channel_name_1";
    /**
     * Written by getNotificationChancel and read by createNotificationChannel. It is empty until
     * the first notification is built on API 26+.
     */
    private String channel_id = "";
    private boolean isSound; //是否开启声音
    private boolean isShock; //是否开启震动

    /**
     * isSound and isShock set here are used only by createNotificationChannel; sendNotification
     * takes its own flags and stores them here before creating the channel.
     */
    public NotificationUtils(Context base, boolean isSound, boolean isShock) {
        super(base);
        this.isSound = isSound;
        this.isShock = isShock;
    }

    // 获取通知服务管理器
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    //发送通知
    public void sendNotification(String title, String content, String orderId,
                                 boolean isPt, boolean isSound, boolean isShock) {
        // Notification channels exist only from Android 8.0 (API 26), so older devices take the
        // compat path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建通知
            Notification notification = getNotificationChancel(title, content, orderId, isPt, isSound, isShock).build();
            // Stored after building so that createNotificationChannel configures the channel with
            // the same flags that picked channel_id.
            this.isSound = isSound;
            this.isShock = isShock;
            createNotificationChannel();
            //开启通知
            getManager().notify(2, notification);

        } else {
            Notification notification = getNotification_25(title, content, orderId, isPt, isSound, isShock).build();
            getManager().notify(1, notification);
        }
    }

    // API < 26
    private NotificationCompat.Builder getNotification_25(
            String title,String content, String orderId,
            boolean isPt,
            boolean isSound, boolean isShock) {
        Log.e("zzdd", "<26 isSound = " + isSound + "     isShock = " + isShock);
        // Points at the bundled raw sound through the app package's resource URI.
        Uri sound = Uri.parse("android.resource://lium.buz.zzdbusiness/" + R.raw.message); // 声音
        Intent detail;
        if(isPt)
            detail = new Intent(this, ChatPtActivity.class);
        else
            detail = new Intent(this, ChatActivity.class);
        detail.putExtra("order_id", orderId);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are replaced by the latest order_id. FLAG_ONE_SHOT lets it
        // fire only once.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                detail, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        if (isSound)
            builder.setSound(sound);
        else
            builder.setSound(null);
        if (isShock) {
            // Values are alternating off/on durations in milliseconds, starting with no delay.
            long[] pattern = {0, 100, 200, 300, 400, 500};
            builder.setVibrate(pattern);
        } else
            builder.setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        return builder;
    }


    // 创建通知  API >= 26
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getNotificationChancel(String title, String content, String orderId,
                                                       boolean isPt,
                                                       boolean isSound, boolean isShock) {
        //抽取出通知通道唯一标识
        if (isSound) {
            // Each sound/vibration combination gets its own id. Android keeps a channel's sound
            // and vibration once it is created, so one id could not switch between them.
            if (isShock) {
                channel_id = "channel_id0";
            } else {
                channel_id = "channel_id2";
            }
        } else {
            if (isShock) {
                channel_id = "channel_id3";
            } else {
                channel_id = "channel_id1";
            }
        }
        Log.e("zzdd", ">=26 isSound = " + isSound + "     isShock = " + isShock);
        //声音
        Uri sound = Uri.parse("android.resource://lium.buz.zzdbusiness/" + R.raw.message);
        Intent detail;
        if(isPt)
            detail = new Intent(this, ChatPtActivity.class);
        else
            detail = new Intent(this, ChatActivity.class);
        detail.putExtra("order_id", orderId);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                detail, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // On API 26+ the channel's sound and vibration govern the alert. The builder's setSound
        // and setVibrate settings below do not decide it.
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), channel_id);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        if (isSound)
            builder.setSound(sound);
        else
            builder.setSound(null);
        if (isShock) {
            long[] pattern = {0, 100, 200, 300, 400, 500};
            builder.setVibrate(pattern);
        } else
            builder.setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        builder.setChannelId(channel_id);
        return builder;
    }

    // 创建通知通道  API >= 26
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        //声音
        String sound = "";
        if (isSound)
            sound = "android.resource://lium.buz.zzdbusiness/" + R.raw.message;
        // All four channels share the same visible name and default importance.
        NotificationChannel channel = new NotificationChannel(channel_id, name,
                NotificationManager.IMPORTANCE_DEFAULT);//设置优先级
        if (!TextUtils.isEmpty(sound)) {
            Log.e("zzdd", "8.0通知铃声：" + sound);
            channel.setSound(Uri.parse(sound),
                    Notification.AUDIO_ATTRIBUTES_DEFAULT);//设置通知的提示音
        } else {
            channel.setSound(null,
                    null);//设置无声音
        }
        Log.e("zzdd", "8.0是否开启振动：" + isShock);
        channel.enableLights(true);
        if (isShock) {
            channel.enableVibration(true);  //开启震动
            // The channel's pattern differs from the one set on the builder, and it is the
            // channel's that the system uses.
            long[] pattern = {100, 200, 300};
            channel.setVibrationPattern(pattern);
        } else {
            channel.enableVibration(false);
            long[] pattern = {0};
            channel.setVibrationPattern(pattern);
        }
        // If a channel with this id already exists, this call does not change its sound or
        // vibration settings.
        getManager().createNotificationChannel(channel);
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private static int getNotificationNumbers(NotificationManager manager, String channelId) {
        if ((null == manager || TextUtils.isEmpty(channelId))) {
            return -1;
        }
        int notifications = 0;
        StatusBarNotification[] activeNotifications = manager.getActiveNotifications();
        for (StatusBarNotification sbn : activeNotifications) {
            Notification notification = sbn.getNotification();
            if (notification == null)
                continue;
            if (channelId.equals(notification.getChannelId()))
                notifications++;
        }
        return notifications;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void deleteNoNumberNotification(NotificationManager manager, String cId) {
        List<NotificationChannel> channelList = manager.getNotificationChannels();
        // Channels are pruned only once there are at least five.
        if (channelList == null || channelList.size() < 5)
            return;
        // Deletes every other channel that currently shows no notification, and always keeps
        // channel cId.
        for (NotificationChannel notificationChannel : channelList) {
            if (notificationChannel.getId() == null)
                continue;
            if (notificationChannel.getId().equals(cId))
                continue;
            int notificationNumbers = getNotificationNumbers(manager, notificationChannel.getId());
            Log.e("zzdd", "notificationNumbers: " + notificationNumbers + " channelId:" + notificationChannel.getId());
            if (notificationNumbers == 0) {
                Log.e("zzdd", "deleteNoNumberNotification: " + notificationChannel.getId());
                manager.deleteNotificationChannel(notificationChannel.getId());
            }
        }
    }
}
