/*
 * An ImageView that zooms and pans by changing its own view scale and translation, not its image
 * matrix, so the bitmap stays FIT_CENTER and the whole view grows about its centre. Every touch
 * event feeds both detectors. After each scale or move, keepInside clamps the translation so the
 * enlarged view always covers its original bounds.
 */
package lium.buz.zzdbusiness.jingang.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Full-screen picture: pinch to zoom (1x to 4x), drag to move a zoomed picture, double tap to
 * reset; a single tap is a click. While zoomed it keeps the touch from the ViewPager around it.
 */
public class BigImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The pinch factor multiplies the current scale, and the result is clamped: at 3x
                // a factor of 1.5 gives 4.5, held to 4, and a factor of 0.2 gives 0.6, held to 1.
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                // Zooming out shrinks the allowed range, so the translation must be clamped again.
                keepInside();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap waits out the double-tap window, so a double tap does not
                // also count as a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Back to 1x; keepInside then forces the translation to zero, because the allowed
                // range is zero.
                setScaleX(1f);
                setScaleY(1f);
                keepInside();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x a drag is consumed but moves nothing; the parent may take such swipes,
                // since interception stays allowed then.
                if (getScaleX() > 1f) {
                    // distanceX is the old position minus the new one, so subtracting it moves the
                    // view with the finger.
                    setTranslationX(getTranslationX() - distanceX);
                    setTranslationY(getTranslationY() - distanceY);
                    keepInside();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed or pinching, the parent may not intercept, so a drag pans instead of
            // paging; at 1x with one finger, swipes go to the parent.
            getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f || event.getPointerCount() > 1);
        }
        // Returning true claims the whole gesture, which the detectors need in order to see the
        // later events.
        return true;
    }

    /**
     * A zoomed view may move only as far as its enlarged edges still cover its own bounds.
     */
    private void keepInside() {
        // At scale s, a centred view overhangs each side by width × (s − 1) / 2: a width of 1000
        // at 2x allows ±500.
        float maxX = getWidth() * (getScaleX() - 1f) / 2f;
        float maxY = getHeight() * (getScaleY() - 1f) / 2f;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX())));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY())));
    }
}
