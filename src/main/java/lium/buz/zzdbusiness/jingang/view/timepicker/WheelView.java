/*
 * Draws and drives a text wheel by hand. onDraw lays out rows around the vertical center, starting
 * from mCurrentItem shifted by the drag distance mOffset. onTouchEvent grows mOffset while
 * dragging; on release it folds the offset into mCurrentItem and resets it to zero. Items come
 * from an ArrayWheelAdapter. setAdapter and setCurrentItem change the state without telling the
 * listener, which hears only about drags.
 */
package lium.buz.zzdbusiness.jingang.view.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical wheel of texts showing five rows; the middle row, between two lines, is the selected
 * item. Dragging turns it; on release it settles on the nearest item and reports it if it
 * changed. A cyclic wheel wraps from the last item to the first.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    /**
     * Row height in pixels: 2.4 times a 16 sp text size.
     */
    private final float mItemHeight;
    private ArrayWheelAdapter<?> mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic;
    /**
     * Always within 0..count−1, or 0 for an empty wheel; setCurrentItem clamps and release wraps.
     */
    private int mCurrentItem;
    /** Drag distance in pixels from the current item; positive shows later items. */
    private float mOffset;
    /**
     * Y of the previous touch event, so each move adds only its own delta.
     */
    private float mLastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mItemHeight = textSize * 2.4f;
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.parseColor("#A8A8A8"));
        mCenterPaint.setTextSize(textSize);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setColor(Color.parseColor("#2A2A2A"));
        mLinePaint.setColor(Color.parseColor("#D5D5D5"));
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        // A new list always starts on its first item; callers select afterwards.
        mCurrentItem = 0;
        mOffset = 0;
        invalidate();
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        // Clamped, not wrapped, even on a cyclic wheel: −1 becomes 0, and 9 on a 5-item list
        // becomes 4.
        mCurrentItem = count == 0 ? 0 : Math.max(0, Math.min(count - 1, index));
        mOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    private int itemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height and five text sizes of width, subject to the parent's spec.
        int height = resolveSize((int) (mItemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        int width = resolveSize((int) (mTextPaint.getTextSize() * 5), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemsCount();
        float centerY = getHeight() / 2f;
        // Top of the center row; the two lines frame it whether or not there are items.
        float top = centerY - mItemHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLinePaint);
        if (count == 0) {
            return;
        }
        // Splits the drag into whole rows and a remainder in [0, row height). With a 100 px row,
        // an offset of 250 gives shift 2 and rest 50. An offset of −30 gives shift −1 and rest 70,
        // because floor rounds down.
        int shift = (int) Math.floor(mOffset / mItemHeight);
        float rest = mOffset - shift * mItemHeight;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Distance from a row's center to the baseline that centers the text vertically; ascent is
        // negative, so this is positive.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // Rows −3 to 3 are drawn, one beyond the five visible on each side, so a row sliding in
        // during a drag is already drawn.
        for (int row = -VISIBLE_ITEMS / 2 - 1; row <= VISIBLE_ITEMS / 2 + 1; row++) {
            int index = mCurrentItem + shift + row;
            if (mCyclic) {
                // This wraps negative indices too: −1 on 5 items gives ((−1 % 5) + 5) % 5 = 4.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + row * mItemHeight - rest;
            // The row within half a row of the center gets the dark paint, so the highlight moves
            // during a drag.
            Paint paint = Math.abs(y - centerY) < mItemHeight / 2 ? mCenterPaint : mTextPaint;
            canvas.drawText(mAdapter.getItemText(index), getWidth() / 2f, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = itemsCount();
        // An empty wheel refuses the touch, so it goes to the parent.
        if (count == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Stops a parent such as a scrolling container from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes the offset positive and brings later items to the
                // center.
                mOffset += mLastY - event.getY();
                mLastY = event.getY();
                if (!mCyclic) {
                    // Not past the first or the last item.
                    mOffset = Math.max(-mCurrentItem * mItemHeight, Math.min((count - 1 - mCurrentItem) * mItemHeight, mOffset));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds to the nearest row, so an offset of 130 with a 100 px row moves one item.
                // On a cyclic wheel the index can leave the range and wraps, for example from item
                // 4 of 5 to 0. On a non-cyclic wheel the clamp has already kept it inside.
                int index = mCurrentItem + Math.round(mOffset / mItemHeight);
                index = ((index % count) + count) % count;
                boolean changed = index != mCurrentItem;
                mCurrentItem = index;
                mOffset = 0;
                invalidate();
                // Fires on cancel as well as on release, and only when the settled item differs.
                if (changed && mListener != null) {
                    mListener.onItemSelected(mCurrentItem);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
