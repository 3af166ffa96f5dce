/*
 * getItemOffsets reserves mHeight above each row that starts a section, and onDraw paints the
 * header into that gap. Both ask hasHeader, so the space and the drawing always agree. hasHeader
 * compares a row's section with the one before it in mData, reading positions straight from the
 * list.
 */
package lium.buz.zzdbusiness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

import lium.buz.zzdbusiness.bean.SectionBean;

/**
 * Draws a grey header with the section text above the first row of each section of a vertical
 * list: above a row whose section differs from the row before it. Rows without a section get no
 * header. The list is read live, so it must be the adapter's own list.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Read on every layout and draw, so it has to match the adapter's data position by position.
     */
    private final List<? extends SectionBean> mData;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mHeight;
    private final int mPadding;

    public SectionItemDecoration(Context context, List<? extends SectionBean> data) {
        mData = data;
        mHeight = dp(context, 30);
        mPadding = dp(context, 15);
        mBgPaint.setColor(Color.parseColor("#F5F5F5"));
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));
    }

    private static int dp(Context context, float dp) {
        // Truncated to whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private String sectionAt(int position) {
        // Positions outside the list, including NO_POSITION (-1), give null and so no header.
        return position >= 0 && position < mData.size() ? mData.get(position).getSection() : null;
    }

    private boolean hasHeader(int position) {
        String section = sectionAt(position);
        // Example: sections A, A, B give headers at 0 and 2; a row B that follows a row with an
        // empty section also gets one, because "" differs from "B".
        return !TextUtils.isEmpty(section) && (position == 0 || !section.equals(sectionAt(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasHeader(parent.getChildAdapterPosition(view))) {
            // Space goes on top only; the header is drawn above the child, inside this gap.
            outRect.set(0, mHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasHeader(position)) {
                continue;
            }
            // The header ends at the child's top margin, so it fills exactly the reserved gap.
            int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
            int top = bottom - mHeight;
            c.drawRect(left, top, right, bottom, mBgPaint);
            // Centres the text vertically: e.g. mHeight 90, ascent -30 and descent 8 give top + 45
            // + 11, a baseline of top + 56.
            float baseline = top + mHeight / 2f - (fm.ascent + fm.descent) / 2;
            c.drawText(sectionAt(position), left + mPadding, baseline, mTextPaint);
        }
    }
}
