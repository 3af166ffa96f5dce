/*
 * Shows short or long toasts with the application context, so no activity is needed; it must be
 * called from a thread with a Looper, such as the main thread.
 */
package com.ralrarel.utils;

import android.widget.Toast;

import com.ralrarel.base.BaseApplication;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
