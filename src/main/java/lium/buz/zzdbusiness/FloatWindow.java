/*
 * Keeps one floating call badge for the whole process. getInstance builds a single TextView once,
 * show adds it to the window manager as an overlay, hide removes it, and setText changes it
 * whether it is attached or not. The showing flag is the only record of whether the view is
 * attached, so adding and removing must both go through show and hide.
 */
package lium.buz.zzdbusiness;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import lium.buz.zzdbusiness.jingang.activity.CallAudioActivity;

/**
 * The small floating window of a voice call, drawn over other apps (needs the overlay
 * permission). It shows a short text, e.g. the call time; a tap brings back the call screen.
 */
public class FloatWindow {

    private static FloatWindow instance;

    private final Context context;
    private final WindowManager windowManager;
    private final TextView view;
    private boolean showing;

    /**
     * Only the first caller's context counts, and its application context is what gets kept, so no
     * activity is held.
     */
    public static synchronized FloatWindow getInstance(Context context) {
        if (instance == null) {
            instance = new FloatWindow(context.getApplicationContext());
        }
        return instance;
    }

    private FloatWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = new TextView(context);
        view.setText("语音通话");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC333333);
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.yyth_img_phone2, 0, 0);
        // 8dp in pixels, e.g. 16 at density 2.0.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // The kept context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        view.setOnClickListener(v -> context.startActivity(
                new Intent(context, CallAudioActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }

    public void show() {
        if (showing) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.TOP;
        // 120dp below the top, e.g. 360px at density 3.0; x stays 0, so the badge sits flush
        // against the end edge.
        params.y = (int) (120 * context.getResources().getDisplayMetrics().density);
        windowManager.addView(view, params);
        // Set only after addView returns, so a failed add leaves the flag false; the guard at the
        // top stops a second add of a view that is already attached, which the window manager
        // rejects.
        showing = true;
    }

    public void hide() {
        if (showing) {
            windowManager.removeView(view);
            showing = false;
        }
    }

    public void setText(String text) {
        view.setText(text);
    }
}
