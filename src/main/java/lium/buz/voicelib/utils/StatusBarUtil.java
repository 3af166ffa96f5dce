/*
 * Sets status-bar flags on an activity window. transparencyBar draws the content under a clear
 * bar, and setLightStatusBar picks the icon colour.
 */
package lium.buz.voicelib.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar looks: a see-through bar over the content, and dark or light bar icons.
 */
public class StatusBarUtil {

    /**
     * Lays the content out under the status bar and keeps the layout stable when bars appear or
     * disappear.
     */
    private static final int LAYOUT_FULL_SCREEN = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    /** Makes the status bar transparent, with the content drawn under it (API 21 and up). */
    public static void transparencyBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag would override the colour set below, so it is cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Replaces all earlier system UI flags, including a light-status-bar flag.
            window.getDecorView().setSystemUiVisibility(LAYOUT_FULL_SCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * dark: dark icons for a light bar (API 23 and up), else light icons. fullScreen keeps the
     * content drawn under the bar, as transparencyBar sets it.
     */
    public static void setLightStatusBar(Activity activity, boolean dark, boolean fullScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces every flag, so after transparencyBar the caller
            // passes fullScreen true to keep the content under the bar. Below API 23 nothing
            // changes.
            int flags = fullScreen ? LAYOUT_FULL_SCREEN : 0;
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }
}
