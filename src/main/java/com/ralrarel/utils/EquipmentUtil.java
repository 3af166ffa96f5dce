/*
 * Returns the device brand, model and Android release, each as android.os.Build reports it.
 */
package com.ralrarel.utils;

import android.os.Build;

/**
 * Facts about the device, sent with the phone log.
 */
public class EquipmentUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
