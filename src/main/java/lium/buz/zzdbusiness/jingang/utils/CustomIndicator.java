/*
 * Draws a row of page dots for a carousel: each unselected page is a small circle and the current
 * page is a wider rounded bar in a different colour. The host calls onPageChanged when the page
 * count changes, which triggers a new measure, and onPageSelected on each page move, which only
 * redraws. onMeasure and onDraw share indicatorSize, currentPosition and the dp sizes fixed in the
 * constructor, and with one page or fewer nothing is drawn.
 */
package lium.buz.zzdbusiness.jingang.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import lium.buz.zzdbusiness.R;

/**
 * 循环轮播广告自定义指示器
 */
public class CustomIndicator extends View {

    protected Paint mPaint = new Paint();
    // 小圆点数量
    protected int indicatorSize;
    // 小圆点坐标
    protected float offset;
    // 当前的位置
    protected int currentPosition;

    private int normalWidth;
    private int selectedWidth;
    private int indicatorSpace;
    private int height;
    private int radius;
    RectF rectF;
    public CustomIndicator(Context context) {
        this(context, null);
    }

    public CustomIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mPaint.setColor(0x88ffffff);

        rectF = new RectF();
        // Sizes are converted from dp once, using the system display metrics, and truncated to
        // whole pixels by the int cast.
        indicatorSpace = (int) dp2px( 2);
        normalWidth = (int) dp2px( 4);
        selectedWidth = (int) dp2px( 12);
        height = (int) dp2px( 4);
        radius = (int) dp2px( 2);
    }

    /**
     * Width depends on the page count, so a full layout pass is requested rather than just a
     * redraw.
     */
    public void onPageChanged(int count, int currentItem) {
        indicatorSize = count;
        currentPosition = currentItem;
        requestLayout();
    }

    /**
     * The count is unchanged, so the measured width still fits and a redraw is enough.
     */
    public void onPageSelected(int position) {
        currentPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With zero or one page the default measurement from super stands. Otherwise, for 5 pages
        // the width is 4 gaps of 2dp plus 4 dots of 4dp plus one 12dp bar, giving 36dp by 4dp.
        if (indicatorSize <= 1) {
            return;
        }
        //now support WRAP_CONTENT only
        setMeasuredDimension(indicatorSpace * (indicatorSize - 1) + normalWidth * (indicatorSize - 1) + selectedWidth, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorSize <= 1) {
            return;
        }

        float left = 0;
        for (int i = 0; i < indicatorSize; i++) {

            // selected: rounded bar, others: circle
            mPaint.setColor(currentPosition == i ? getContext().getResources().getColor(R.color.color_green_text) : getContext().getResources().getColor(R.color.view_gray));
            // The x position advances by each slot's width plus the gap. With currentPosition 1,
            // the dot occupies 0 to 4dp, the bar 6 to 18dp, and the next dot starts at 20dp.
            int width = currentPosition == i ? selectedWidth : normalWidth;
            rectF.set(left, 0, left + width, height);
            if(currentPosition == i){
                canvas.drawRoundRect(rectF,radius,radius,mPaint);
            }else{
                // The circle is centred in its normal-width slot with radius half the height;
                // width/2 and height/2 use integer division.
                canvas.drawCircle(left + width/2,height/2,height/2,mPaint);
            }
            left += width + indicatorSpace;
        }
    }
    /**
     * Uses the system display metrics, not this view's context.
     */
    public static float dp2px(float dpVal) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpVal,
                Resources.getSystem().getDisplayMetrics());
    }
}
