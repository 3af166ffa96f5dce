/*
 * Maps a numeric failure status to a short message and shows it as a toast, centred on request.
 */
package chat.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import lium.buz.zzdbusiness.R;

/**
 * Turns a failure status into a toast for the user.
 */
public class HandleResponseCode {

    /**
     * 1000: recording was refused (no microphone permission); 1003: the voice file could not be
     * created. isCenter shows the toast in the middle of the screen.
     */
    public static void onHandle(Context context, int status, boolean isCenter) {
        String msg;
        switch (status) {
            case 1000:
                msg = "录音失败，请在设置中允许录音权限";
                break;
            case 1003:
                // Unlike the other two messages, which are fixed in the code, this one is read
                // from string resources.
                msg = context.getString(R.string.jmui_create_file_failed);
                break;
            default:
                // Any other status shows the generic failure text with the number appended; for
                // example, status 42 ends in (42).
                msg = "操作失败(" + status + ")";
                break;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        if (isCenter) {
            // Zero offsets put the toast exactly in the middle.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
