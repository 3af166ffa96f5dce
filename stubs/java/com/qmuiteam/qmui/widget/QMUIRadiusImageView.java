// Stand-in for QMUI 1.x (not served): an ImageView clipped to rounded corners, or to a circle, per the layout's qmui_corner_radius / qmui_is_circle.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The two attributes are read only where the app's resources declare them (looked up by name,
 * so this class needs no R); without them the image is drawn unclipped.
 */
public class QMUIRadiusImageView extends ImageView {

    private int cornerRadius;
    private boolean isCircle;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public QMUIRadiusImageView(Context context) {
        this(context, null);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int radiusAttr = context.getResources().getIdentifier("qmui_corner_radius", "attr", context.getPackageName());
        int circleAttr = context.getResources().getIdentifier("qmui_is_circle", "attr", context.getPackageName());
        if (attrs != null && radiusAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{radiusAttr}, defStyleAttr, 0);
            cornerRadius = a.getDimensionPixelSize(0, 0);
            a.recycle();
        }
        if (attrs != null && circleAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{circleAttr}, defStyleAttr, 0);
            isCircle = a.getBoolean(0, false);
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isCircle && cornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        if (isCircle) {
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
