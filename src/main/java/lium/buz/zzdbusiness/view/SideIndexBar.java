/*
 * Splits its height into 27 equal bands, one per entry of INDEX, and uses the same band maths for
 * drawing and for touch. mTouched is the band under the finger: it is drawn in blue, and the
 * listener is told whenever it changes. Lifting the finger clears it.
 */
package lium.buz.zzdbusiness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside a list sorted by pinyin: A to Z and "#" from top to bottom. Touching or
 * sliding over it reports each letter reached, with its position in the bar.
 */
public class SideIndexBar extends View {
    private static final String[] INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String section, int position);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexTouchedChangedListener mListener;
    /**
     * -1 means no band is touched.
     */
    private int mTouched = -1;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for twice the text size in width and 1.6 text sizes per letter in height, e.g. 33
        // px text gives 66 by 1425 px; resolveSize lets the parent's limits win.
        int width = resolveSize((int) (mPaint.getTextSize() * 2), widthMeasureSpec);
        int height = resolveSize((int) (mPaint.getTextSize() * 1.6f * INDEX.length), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the real height, so the bands stretch or shrink with whatever size the view is
        // given.
        float itemHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / INDEX.length;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < INDEX.length; i++) {
            mPaint.setColor(i == mTouched ? Color.parseColor("#057DFF") : Color.parseColor("#666666"));
            float centerY = getPaddingTop() + itemHeight * (i + 0.5f);
            // Subtracting half of ascent plus descent puts each letter's middle on its band's
            // centre line.
            canvas.drawText(INDEX[i], getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / INDEX.length;
                // Example: with height 1350 and no padding each band is 50 px, so y = 125 gives
                // index 2, "C".
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                // A finger dragged above or below the bar still selects A or #.
                index = Math.max(0, Math.min(INDEX.length - 1, index));
                // The listener is called once per new letter, not on every move.
                if (index != mTouched) {
                    mTouched = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.onIndexChanged(INDEX[index], index);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release clears the highlight, but the listener is not told.
                mTouched = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
