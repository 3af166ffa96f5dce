/*
 * Measures an image view so that, given an exact width and a free height, its height keeps the
 * drawable's aspect ratio; every other case uses normal ImageView measuring.
 */
package lium.buz.zzdbusiness.jingang.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * An ImageView whose height follows its picture's aspect ratio when only its width is fixed.
 */
public class RatioImageView extends AppCompatImageView {

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // This applies only with a drawable of known positive size, so the division below never
        // divides by zero. It also needs an exact width and a height that is wrap or bounded.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For a 300 px width and a 400×200 drawable this gives 300*200/400 = 150; resolveSize
            // then caps it at any AT_MOST bound.
            int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            setMeasuredDimension(width, View.resolveSize(height, heightMeasureSpec));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
