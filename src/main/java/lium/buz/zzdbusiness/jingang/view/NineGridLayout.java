/*
 * A ViewGroup that creates one RatioImageView per URL in setUrlList and leaves loading and taps to
 * the subclass through three abstract hooks. onMeasure sizes every cell as a third of the inner
 * width and counts rows by columns(), which is 2 only with exactly four children. onLayout places
 * the children by index in that grid. A single picture uses mOneWidth and mOneHeight instead;
 * setOneImageLayoutParams may set these later and triggers a new layout.
 */
package lium.buz.zzdbusiness.jingang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays up to nine pictures out in a grid of three columns (four pictures as two by two), with a
 * small gap between them. One picture alone is sized by the subclass: displayOneImage returns true
 * when it shows it at cell size, or false when it calls setOneImageLayoutParams later, once the
 * picture's size is known. Subclasses load the pictures and handle taps.
 */
public abstract class NineGridLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;

    protected Context mContext;
    private final int mSpacing;
    /**
     * A copy of the caller's list, so later changes to that list do not alter what taps report.
     */
    private List<String> mUrlList = new ArrayList<>();
    /**
     * -1 measures a single picture as a grid cell; 0 or more is the size given for it.
     */
    private int mOneWidth = -1;
    private int mOneHeight = -1;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // 3 dp converted to pixels, for example 9 px at density 3.
        mSpacing = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows these pictures in place of the ones shown before.
     */
    public void setUrlList(List<String> urlList) {
        // The old pictures are removed first, so the children always match the new list.
        removeAllViews();
        mUrlList = urlList == null ? new ArrayList<>() : new ArrayList<>(urlList);
        mOneWidth = -1;
        mOneHeight = -1;
        // URLs past the ninth stay in the list passed to taps but get no view.
        int count = Math.min(mUrlList.size(), MAX_COUNT);
        // Before the first layout the screen width stands in for the own width.
        int parentWidth = getWidth() > 0 ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < count; i++) {
            final int index = i;
            final String url = mUrlList.get(i);
            RatioImageView imageView = new RatioImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A tap reports its position and the whole list, not only its own picture.
            imageView.setOnClickListener(v -> onClickImage(index, url, mUrlList, v));
            addView(imageView);
            if (count == 1) {
                // Until the subclass gives a size, the picture takes no room.
                if (!displayOneImage(imageView, url, parentWidth)) {
                    // A zero size keeps the picture invisible until setOneImageLayoutParams
                    // arrives; a true result leaves -1, which measures the picture as a normal
                    // cell.
                    mOneWidth = 0;
                    mOneHeight = 0;
                }
            } else {
                displayImage(imageView, url);
            }
        }
        requestLayout();
    }

    /**
     * The subclass calls this once the single picture's size is known; onMeasure caps the width at
     * the inner width and uses the height as given.
     */
    protected void setOneImageLayoutParams(RatioImageView imageView, int width, int height) {
        mOneWidth = width;
        mOneHeight = height;
        requestLayout();
    }

    protected abstract boolean displayOneImage(RatioImageView imageView, String url, int parentWidth);

    protected abstract void displayImage(RatioImageView imageView, String url);

    protected abstract void onClickImage(int i, String url, List<String> urlList, View view);

    private int columns() {
        return getChildCount() == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        // A cell is always a third of the inner width, even with two columns: an inner width of
        // 1000 px with spacing 9 gives (1000 − 18) / 3 = 327 px.
        int cell = (inner - 2 * mSpacing) / 3;
        int count = getChildCount();
        int height = 0;
        // mOneWidth stays -1 unless the subclass deferred, so a one-picture grid falls to the cell
        // branch by default.
        if (count == 1 && mOneWidth >= 0) {
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(Math.min(mOneWidth, inner), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mOneHeight, MeasureSpec.EXACTLY));
            height = mOneHeight;
        } else if (count > 0) {
            // Ceiling division: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows, and 4 pictures
            // in 2 columns give (4 + 1) / 2 = 2 rows.
            int rows = (count + columns() - 1) / columns();
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
            // For example, two rows of 327 with spacing 9 give 327 × 2 + 9 = 663.
            height = rows * cell + (rows - 1) * mSpacing;
        }
        // resolveSize lets an exact height from the parent override the computed one.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Positions step by the measured child size, so a single picture of any size sits at
            // the top-left corner.
            int left = getPaddingLeft() + (i % columns) * (child.getMeasuredWidth() + mSpacing);
            int top = getPaddingTop() + (i / columns) * (child.getMeasuredHeight() + mSpacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
