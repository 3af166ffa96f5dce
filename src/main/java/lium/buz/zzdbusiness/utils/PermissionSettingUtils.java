/*
 * Tries up to three settings screens in turn and moves to the next one when the one before throws
 * ActivityNotFoundException: first MIUI's editor on Xiaomi devices, then the overlay screen from
 * API 23, and last the app details screen.
 */
package lium.buz.zzdbusiness.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the screen where the user grants this app the overlay (floating window) permission; on
 * Xiaomi the MIUI permission editor, which also holds "background pop-up", with the system screen
 * as the fallback.
 */
public class PermissionSettingUtils {

    public static void GoToSetting(Activity activity) {
        String packageName = activity.getPackageName();
        // Compared ignoring case, so "xiaomi" also matches.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            try {
                activity.startActivity(new Intent("miui.intent.action.APP_PERM_EDITOR")
                        .putExtra("extra_pkgname", packageName));
                // Once MIUI's editor has opened, the system screens are skipped.
                return;
            } catch (ActivityNotFoundException ignored) {
                // not MIUI's editor: fall through to the system screen
            }
        }
        Intent intent;
        // ACTION_MANAGE_OVERLAY_PERMISSION exists only from API 23, so older versions go to the
        // app details screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName)));
        }
    }
}
