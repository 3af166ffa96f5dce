/*
 * Shows a small untitled dialog placed next to an anchor view or at a fixed screen point. Callers
 * chain the setters (content view, anchor, offsets, gravity flags or point) before showing it,
 * because onCreate reads those fields once and computes the window's top-left x and y from them. A
 * set point is used as is. Otherwise the anchor's screen location and measured size, plus the
 * content's measured size, give the position, shifted up by the status bar height. Tapping the
 * content dismisses the dialog.
 */
package lium.buz.zzdbusiness.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import lium.buz.zzdbusiness.R;

public class TipsDialog extends Dialog {

    private View mContentView;
    private int mOffsetX;
    private int mOffsetY;
    private Position mPosition = Position.NONE;
    private int mGravity = TipGravity.RIGHT;
    private Rect mAnchorRect;
    private Point mPoint;
    private int[] mAnchorViewLocation = new int[2];
    /**
     * Field initializers run after the Dialog constructor, so getContext is available here; the
     * value is -1 if the lookup in getStatusHeight fails.
     */
    private int mStatusBarHeight = getStatusHeight(getContext());


    public TipsDialog(@NonNull Context context) {
        super(context, R.style.tips_dialog);
        Log.i("TipsDialog", "TipsDialog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContentView != null) {
            setContentView(mContentView);
        }
        // A spec of 0 is UNSPECIFIED with size 0, so the measured width and height are the
        // content's natural size, which the positioning methods use to offset the window.
        mContentView.measure(0, 0);
        Log.i("宽高", mContentView.getMeasuredWidth() + "  " + mContentView.getMeasuredHeight());
        // A set point takes precedence. Otherwise Position.NONE (the default) uses the gravity
        // flags.
        if (mPoint != null) {
            dialogPoint();
        } else if (mPosition == Position.NONE) {
            dialogGravity();
        } else {
            dialogPosition();
        }

        Log.i("TipsDialog", "onCreate");
    }

    /**
     * Takes the anchor's measured size and its current screen location, so the anchor must already
     * be laid out and in place; later moves of the anchor are not picked up.
     */
    public TipsDialog setAnchorView(View anchorView) {
        Log.i("TipsDialog", "setAnchorView");
        mAnchorRect = new Rect(0, 0, anchorView.getMeasuredWidth(), anchorView.getMeasuredHeight());
        anchorView.getLocationOnScreen(mAnchorViewLocation);
        return this;
    }

    /**
     * Stores the view that onCreate installs and makes any tap on it dismiss the dialog; this
     * one-argument form is separate from Dialog's two-argument addContentView.
     */
    public TipsDialog addContentView(View contentView) {
        this.mContentView = contentView;
        if (this.mContentView != null) {
            this.mContentView.setOnClickListener(view -> dismiss());
        }
        return this;
    }

    public TipsDialog setOffsetX(int offsetX) {
        this.mOffsetX = offsetX;
        return this;
    }

    public TipsDialog setGravity(int gravity) {
        this.mGravity = gravity;
        return this;
    }

    public TipsDialog setOffsetY(int offsetY) {
        this.mOffsetY = offsetY;
        return this;
    }

    public TipsDialog setPoint(Point point) {
        this.mPoint = point;
        return this;
    }

    public TipsDialog setTransParentBackground() {
        if (getWindow() == null) {
            return this;
        }
        // Without FLAG_DIM_BEHIND, the screen behind the dialog is not darkened.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return this;
    }

    public TipsDialog setDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        // A null listener is ignored, leaving any listener set earlier in place.
        if (listener != null) {
            super.setOnDismissListener(listener);
        }
        return this;
    }

    /**
     * Puts the content on one side of the anchor and centers it along that side. For BOTTOM with
     * the anchor at (100, 500), anchor 200x80, content 120x40, no offsets and a 60 px status bar:
     * x = 100 + 100 - 60 = 140 and y = 500 + 80 - 60 = 520.
     */
    private void dialogPosition() {
        if (mAnchorRect == null) return;
        Window window = getWindow();
        if (window == null) return;

        // TOP | LEFT gravity makes attributes.x and attributes.y offsets from the top-left corner,
        // which is what the formulas below compute.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        switch (mPosition) {
            case TOP:
            case BOTTOM:
                attributes.x = mAnchorViewLocation[0] + mAnchorRect.width() / 2 - mContentView.getMeasuredWidth() / 2 + mOffsetX;

                if (mPosition == Position.BOTTOM) {
                    attributes.y = mAnchorViewLocation[1] + mAnchorRect.height() + mOffsetY - mStatusBarHeight;
                } else {
                    attributes.y = mAnchorViewLocation[1] - mContentView.getMeasuredHeight() + mOffsetY - mStatusBarHeight;
                }
                break;
            case LEFT:
            case RIGHT:
                attributes.y = mAnchorViewLocation[1] + mOffsetY + mAnchorRect.height() / 2 - mContentView.getMeasuredHeight() / 2 - mStatusBarHeight;
                if (mPosition == Position.RIGHT) {
                    attributes.x = mAnchorViewLocation[0] + mAnchorRect.width() + mOffsetX;
                } else {
                    attributes.x = mAnchorViewLocation[0] - mContentView.getMeasuredWidth() + mOffsetX;
                }
                break;
        }
        mContentView.invalidate();
        window.setAttributes(attributes);
    }

    /**
     * Reads mGravity as bit flags. LEFT is tested before RIGHT and TOP before BOTTOM, so LEFT or
     * TOP wins when both flags on an axis are set, and an axis with neither flag centers the
     * content on the anchor. With the default RIGHT alone, the content sits right of the anchor
     * and is centered on it vertically.
     */
    private void dialogGravity() {
        if (mAnchorRect == null) return;
        Window window = getWindow();
        if (window == null) return;

        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        if ((mGravity & TipGravity.LEFT) == TipGravity.LEFT) {
            attributes.x = mAnchorViewLocation[0] + mOffsetX - mContentView.getMeasuredWidth();
        } else if ((mGravity & TipGravity.RIGHT) == TipGravity.RIGHT) {
            attributes.x = mAnchorViewLocation[0] + mOffsetX + mAnchorRect.width();
        } else {
            attributes.x = mAnchorViewLocation[0] + mOffsetX + mAnchorRect.width() / 2 - mContentView.getMeasuredWidth() / 2;
        }

        // For TOP, the content's bottom edge meets the anchor's top: an anchor y of 500, content
        // height 40, status bar 60 and no offset give y = 500 - 60 - 40 = 400.
        if ((mGravity & TipGravity.TOP) == TipGravity.TOP) {
            attributes.y = mAnchorViewLocation[1] + mOffsetY - mStatusBarHeight - mContentView.getMeasuredHeight();
        } else if ((mGravity & TipGravity.BOTTOM) == TipGravity.BOTTOM) {
            attributes.y = mAnchorViewLocation[1] + mOffsetY - mStatusBarHeight + mAnchorRect.height();
        } else {
            attributes.y = mAnchorViewLocation[1] + mOffsetY - mStatusBarHeight + mAnchorRect.height() / 2 - mContentView.getMeasuredHeight() / 2;
        }
        Log.i("dialog_position", attributes.x + "  " + attributes.y);
        window.setAttributes(attributes);

    }

    /**
     * Uses the point directly as the window's top-left offset; no anchor, offsets or status bar
     * correction are applied.
     */
    private void dialogPoint() {
        Window window = getWindow();
        if (window == null) return;

        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = mPoint.x;
        attributes.y = mPoint.y;
        Log.i("dialog_position", attributes.x + "  " + attributes.y);
        window.setAttributes(attributes);
    }


    /**
     * Reads the platform's internal status_bar_height dimension id by reflection and resolves it
     * to pixels; any exception is printed and -1 is returned.
     */
    public static int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getApplicationContext().getResources()
                    .getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    public enum Position {
        NONE, LEFT, TOP, RIGHT, BOTTOM
    }

    /**
     * These are bit flags meant to be ORed together for setGravity. They are checked against
     * mGravity, whose default is TipGravity.RIGHT.
     */
    public class TipGravity {
        public static final int LEFT = 1;
        public static final int RIGHT = 2;
        public static final int TOP = 4;
        public static final int BOTTOM = 8;
    }
}
