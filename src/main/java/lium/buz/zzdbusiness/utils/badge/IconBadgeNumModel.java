/*
 * Contract for putting an icon badge count on a notification; an implementation may throw instead
 * of returning one.
 */
package lium.buz.zzdbusiness.utils.badge;

import android.app.Application;
import android.app.Notification;
import android.support.annotation.NonNull;

public interface IconBadgeNumModel {
    Notification setIconBadgeNum(@NonNull Application application, Notification notification, int num) throws Exception;
}
