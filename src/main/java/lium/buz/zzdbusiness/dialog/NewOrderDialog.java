/*
 * Plain Dialog that closes itself on an upward swipe. onTouchEvent records where a press starts
 * and measures the offset at release. It dismisses only when the movement is more vertical than
 * horizontal and rises more than the dp25 dimension.
 */
package lium.buz.zzdbusiness.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.MotionEvent;

import lium.buz.zzdbusiness.R;

public class NewOrderDialog extends Dialog {
    /**
     * These coordinates are relative to the event's view, and they are kept between DOWN and UP of
     * the same gesture.
     */
    float startX, startY, offsetX, offsetY;

    public NewOrderDialog(Context context) {
        super(context);
    }

    protected NewOrderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected NewOrderDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Dialog.onTouchEvent only sees touches that no view in the window consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Example: a press at y 300 released at y 200, with x changing by 20, gives
                // offsetY -100. If dp25 resolves to 50 px, then 20 < 100 and -100 < -50, so the
                // dialog is dismissed.
                offsetX = event.getX() - startX;
                offsetY = event.getY() - startY;
                //竖直上滑超过dp25则关闭Dialog
                if (Math.abs(offsetX) < Math.abs(offsetY)&&offsetY<-getContext().getResources().getDimension(R
                        .dimen.dp25)) dismiss();
                break;
        }
        // The event is never reported as consumed, and super.onTouchEvent is not called.
        return false;
    }


}
