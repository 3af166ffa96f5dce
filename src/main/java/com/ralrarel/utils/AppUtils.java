/*
 * Reads the app's version name from the package manager.
 */
package com.ralrarel.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /** The app's version name, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for the basic package info, which includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
