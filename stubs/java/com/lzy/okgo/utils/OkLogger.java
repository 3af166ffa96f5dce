// Stand-in for OkGo 3 (not served): log helper writing to logcat under the tag "OkGo".
package com.lzy.okgo.utils;

import android.util.Log;

public class OkLogger {

    public static void e(String msg) {
        Log.e("OkGo", msg);
    }
}
