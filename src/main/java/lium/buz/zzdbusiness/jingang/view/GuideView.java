/*
 * An overlay built through Builder and added straight into the activity's decor view by show. show
 * reads the target once, turning its screen position into decor coordinates to fix the hole's
 * centre and radius, then positions the custom view by margins and attaches the overlay. onDraw
 * paints the colour and punches the hole with a CLEAR paint, which relies on the software layer
 * set in the constructor. hide detaches the overlay and its children, so show can run again and
 * re-read the target's position. The context must be an Activity, as show casts it.
 */
package lium.buz.zzdbusiness.jingang.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * First-use overlay: covers the activity with a translucent colour, leaves a round hole over the
 * target view, and places a custom view (the hint picture) beside the hole in the given direction.
 * A tap anywhere on the overlay calls the click callback. The hole's radius is half the target's
 * larger side unless setRadius gives one (0 leaves no hole).
 */
public class GuideView extends RelativeLayout {

    public enum Direction {
        LEFT_TOP, TOP, RIGHT_TOP, RIGHT_BOTTOM
    }

    public enum MyShape {
        CIRCULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View mTargetView;
    private View mCustomGuideView;
    private Direction mDirection = Direction.TOP;
    /**
     * ARGB colour: alpha 0xB2 out of 0xFF, about 70% opaque black.
     */
    private int mBgColor = 0xB2000000;
    /**
     * -1 means no radius was set, and show then derives one from the target's size.
     */
    private int mRadius = -1;
    private OnClickCallback mOnClickCallback;
    /**
     * The hole centre is in overlay coordinates and is fixed by show; later moves of the target
     * are not followed.
     */
    private float mCenterX;
    private float mCenterY;
    private float mHoleRadius;

    private GuideView(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; this turns it on.
        setWillNotDraw(false);
        // The software layer gives the overlay its own bitmap, so CLEAR leaves transparent pixels
        // through which the activity shows.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mHolePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Taps anywhere, the hole included, reach this listener, because the overlay covers the
        // whole decor.
        setOnClickListener(v -> {
            if (mOnClickCallback != null) {
                mOnClickCallback.onClickedGuideView();
            }
        });
    }

    public void show() {
        // If the overlay is already attached or has no target, nothing happens, so repeated show
        // calls never add it twice.
        if (getParent() != null || mTargetView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        int[] decorLocation = new int[2];
        int[] targetLocation = new int[2];
        decor.getLocationOnScreen(decorLocation);
        mTargetView.getLocationOnScreen(targetLocation);
        int width = mTargetView.getWidth();
        int height = mTargetView.getHeight();
        // Subtracting the decor's own screen offset turns screen coordinates into overlay
        // coordinates: a 200×100 target at (300, 500) in a decor at (0, 0) gives centre (400, 550)
        // and radius 100.
        mCenterX = targetLocation[0] - decorLocation[0] + width / 2f;
        mCenterY = targetLocation[1] - decorLocation[1] + height / 2f;
        // setRadius(0) keeps 0 here, and onDraw then cuts no hole.
        mHoleRadius = mRadius >= 0 ? mRadius : Math.max(width, height) / 2f;
        if (mCustomGuideView != null) {
            // The margins are set before addView, so the first layout already uses them.
            placeCustomGuideView();
            addView(mCustomGuideView);
        }
        // Added last, so it lies over all content and fills the decor.
        decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Removing the custom view lets a later show add it again, since it no longer has a
        // parent.
        removeAllViews();
    }

    /**
     * Puts the custom view's nearest corner (or, for TOP, its bottom centre) on the hole's edge.
     */
    private void placeCustomGuideView() {
        // Measured without constraints, so the view's own content size decides where it goes.
        mCustomGuideView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int w = mCustomGuideView.getMeasuredWidth();
        int h = mCustomGuideView.getMeasuredHeight();
        float left;
        float top;
        switch (mDirection) {
            case LEFT_TOP:
                // With centre (400, 550), radius 100 and a 300×200 view, LEFT_TOP puts the view's
                // top-left at (0, 250), so its bottom-right touches the corner of the square
                // around the hole.
                left = mCenterX - mHoleRadius - w;
                top = mCenterY - mHoleRadius - h;
                break;
            case RIGHT_TOP:
                left = mCenterX + mHoleRadius;
                top = mCenterY - mHoleRadius - h;
                break;
            case RIGHT_BOTTOM:
                left = mCenterX + mHoleRadius;
                top = mCenterY + mHoleRadius;
                break;
            case TOP:
            default:
                left = mCenterX - w / 2f;
                top = mCenterY - mHoleRadius - h;
                break;
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Negative positions are clamped to 0, so a guide that would start past the left or top
        // edge is pushed against that edge.
        params.leftMargin = Math.max(0, (int) left);
        params.topMargin = Math.max(0, (int) top);
        mCustomGuideView.setLayoutParams(params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mBgColor);
        // Only a positive radius cuts a hole.
        if (mHoleRadius > 0) {
            canvas.drawCircle(mCenterX, mCenterY, mHoleRadius, mHolePaint);
        }
    }

    public static class Builder {
        /**
         * The setters write straight into this one overlay, so build returns the same instance
         * every time.
         */
        private final GuideView mGuideView;

        /**
         * Only newInstance creates builders.
         */
        private Builder(Context context) {
            mGuideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            mGuideView.mTargetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            mGuideView.mCustomGuideView = view;
            return this;
        }

        public Builder setDirction(Direction direction) {
            mGuideView.mDirection = direction;
            return this;
        }

        /**
         * CIRCULAR is the only shape.
         */
        public Builder setShape(MyShape shape) {
            return this;
        }

        public Builder setBgColor(int color) {
            mGuideView.mBgColor = color;
            return this;
        }

        public Builder setRadius(int radius) {
            mGuideView.mRadius = radius;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            mGuideView.mOnClickCallback = callback;
            return this;
        }

        public GuideView build() {
            return mGuideView;
        }
    }
}
