// Stand-in for QMUI 1.x (not served): switches the status bar to dark icons on a light background.
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public final class QMUIStatusBarHelper {

    private QMUIStatusBarHelper() {
    }

    /** Returns false below Android 6.0, which has no light status bar. */
    public static boolean setStatusBarLightMode(Activity activity) {
        // QMUI also tries vendor ROM flags below 6.0 and may succeed there; this stub never does.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
