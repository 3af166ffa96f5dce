/*
 * Handles a broadcast whose Intent carries a bundle extra "redDotNumBundle". It reads a count and
 * a notification id from that bundle, then cancels the notification with that id through the
 * system NotificationManager.
 */
package lium.buz.zzdbusiness.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class BadgeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("TAG", "接收到小红点广播");
        Bundle bundle = intent.getBundleExtra("redDotNumBundle");
        // The bundle and both keys must be present and hold Integers. A missing bundle or key ends
        // in a NullPointerException, and any other value type ends in a ClassCastException.
        int num = (int) bundle.get("redDotNum");//取到的桌面红点的数字
        int notificationId = (int) bundle.get("notificationId");//取到的相应notification的id
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);//根据id删除相应的notification
    }
}
