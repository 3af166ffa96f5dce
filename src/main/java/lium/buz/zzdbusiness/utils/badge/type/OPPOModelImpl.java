/*
 * OPPO badge model that sets no badge. Every call throws an exception carrying the not-supported
 * message, so no notification is returned and callers must catch it.
 */
package lium.buz.zzdbusiness.utils.badge.type;

import android.app.Application;
import android.app.Notification;
import android.support.annotation.NonNull;

import lium.buz.zzdbusiness.utils.badge.IconBadgeNumModel;

public class OPPOModelImpl implements IconBadgeNumModel {
    private static final String NOTIFICATION_ERROR = "not support : oppo";

    @Override
    public Notification setIconBadgeNum(@NonNull Application application, Notification notification, int num) throws Exception {

        throw new Exception(NOTIFICATION_ERROR);
    }
}
