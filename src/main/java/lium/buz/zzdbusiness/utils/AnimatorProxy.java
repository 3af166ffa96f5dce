/*
 * Stores alpha, pivot, rotation, scale and translation for a view and turns them into a
 * Transformation each time the view draws. The proxy installs itself as the view's zero-length
 * animation with fill-after, so its transform stays in effect, and every setter invalidates the
 * view to force a redraw. Scroll and x/y map onto the view's own scroll position and its left/top
 * plus translation. One proxy per view is kept in a weak map.
 */
package lium.buz.zzdbusiness.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Keeps the transform properties that View lacks below API 11 and applies them when the view is
 * drawn, through an Animation that stays set on the view. ViewHelper uses it on those versions.
 */
public final class AnimatorProxy extends Animation {
    /**
     * Weak keys, so a view that is otherwise unreferenced can be collected along with its entry.
     */
    private static final WeakHashMap<View, AnimatorProxy> PROXIES = new WeakHashMap<>();

    /**
     * Weak, so every access checks for null; once the view is gone, getters return 0 and setters
     * do nothing.
     */
    private final WeakReference<View> mView;
    private final Camera mCamera = new Camera();
    private final Matrix mCameraMatrix = new Matrix();
    /**
     * Until a pivot is set, applyTransformation uses the view's centre; setting either pivot makes
     * both explicit, with the other one staying at 0.
     */
    private boolean mHasPivot;
    private float mAlpha = 1;
    private float mPivotX;
    private float mPivotY;
    private float mRotation;
    private float mRotationX;
    private float mRotationY;
    private float mScaleX = 1;
    private float mScaleY = 1;
    private float mTranslationX;
    private float mTranslationY;

    /**
     * One proxy per view; a new one is made when the view's animation was replaced since.
     */
    public static AnimatorProxy wrap(View view) {
        AnimatorProxy proxy = PROXIES.get(view);
        // If view.getAnimation differs, something else replaced the proxy's animation, so a fresh
        // proxy is installed; its values start at the defaults, not the old ones.
        if (proxy == null || proxy != view.getAnimation()) {
            proxy = new AnimatorProxy(view);
            PROXIES.put(view, proxy);
        }
        return proxy;
    }

    private AnimatorProxy(View view) {
        // Zero duration with fill-after makes the animation end at once and keep its final
        // transform, which applyTransformation rebuilds from the fields on each draw.
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        mView = new WeakReference<>(view);
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
        invalidateView();
    }

    public float getPivotX() {
        return mPivotX;
    }

    public void setPivotX(float pivotX) {
        mHasPivot = true;
        mPivotX = pivotX;
        invalidateView();
    }

    public float getPivotY() {
        return mPivotY;
    }

    public void setPivotY(float pivotY) {
        mHasPivot = true;
        mPivotY = pivotY;
        invalidateView();
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(float rotation) {
        mRotation = rotation;
        invalidateView();
    }

    public float getRotationX() {
        return mRotationX;
    }

    public void setRotationX(float rotationX) {
        mRotationX = rotationX;
        invalidateView();
    }

    public float getRotationY() {
        return mRotationY;
    }

    public void setRotationY(float rotationY) {
        mRotationY = rotationY;
        invalidateView();
    }

    public float getScaleX() {
        return mScaleX;
    }

    public void setScaleX(float scaleX) {
        mScaleX = scaleX;
        invalidateView();
    }

    public float getScaleY() {
        return mScaleY;
    }

    public void setScaleY(float scaleY) {
        mScaleY = scaleY;
        invalidateView();
    }

    public int getScrollX() {
        View view = mView.get();
        return view == null ? 0 : view.getScrollX();
    }

    public void setScrollX(int value) {
        View view = mView.get();
        if (view != null) {
            // Scroll lives on the view itself, so no proxy field or invalidate is involved.
            view.scrollTo(value, view.getScrollY());
        }
    }

    public int getScrollY() {
        View view = mView.get();
        return view == null ? 0 : view.getScrollY();
    }

    public void setScrollY(int value) {
        View view = mView.get();
        if (view != null) {
            view.scrollTo(view.getScrollX(), value);
        }
    }

    public float getTranslationX() {
        return mTranslationX;
    }

    public void setTranslationX(float translationX) {
        mTranslationX = translationX;
        invalidateView();
    }

    public float getTranslationY() {
        return mTranslationY;
    }

    public void setTranslationY(float translationY) {
        mTranslationY = translationY;
        invalidateView();
    }

    public float getX() {
        View view = mView.get();
        // E.g. left 100 and translationX 20 give x 120; setX(150) then sets translationX to 50.
        return view == null ? 0 : view.getLeft() + mTranslationX;
    }

    public void setX(float x) {
        View view = mView.get();
        if (view != null) {
            setTranslationX(x - view.getLeft());
        }
    }

    public float getY() {
        View view = mView.get();
        return view == null ? 0 : view.getTop() + mTranslationY;
    }

    public void setY(float y) {
        View view = mView.get();
        if (view != null) {
            setTranslationY(y - view.getTop());
        }
    }

    private void invalidateView() {
        View view = mView.get();
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * Scales, then rotates (about the pivot, the view's centre unless one was set), then
     * translates, the order View itself uses.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        View view = mView.get();
        if (view == null) {
            return;
        }
        t.setAlpha(mAlpha);
        Matrix m = t.getMatrix();
        // E.g. a 200x100 view without a set pivot scales and rotates about (100, 50).
        float pivotX = mHasPivot ? mPivotX : view.getWidth() / 2f;
        float pivotY = mHasPivot ? mPivotY : view.getHeight() / 2f;
        // reset drops whatever the Transformation held before, so the result depends only on the
        // fields.
        m.reset();
        m.postScale(mScaleX, mScaleY, pivotX, pivotY);
        // X or Y rotation needs the 3D Camera, and Z rotation is applied in the same pass, negated
        // so that it turns the same way as postRotate below.
        if (mRotationX != 0 || mRotationY != 0) {
            mCamera.save();
            mCamera.rotateX(mRotationX);
            mCamera.rotateY(mRotationY);
            mCamera.rotateZ(-mRotation);
            mCamera.getMatrix(mCameraMatrix);
            mCamera.restore();
            // Camera rotates about the origin, so the matrix first moves the pivot to the origin
            // and afterwards moves it back.
            mCameraMatrix.preTranslate(-pivotX, -pivotY);
            mCameraMatrix.postTranslate(pivotX, pivotY);
            m.postConcat(mCameraMatrix);
        } else if (mRotation != 0) {
            m.postRotate(mRotation, pivotX, pivotY);
        }
        // Translation comes last, so it is neither scaled nor rotated.
        m.postTranslate(mTranslationX, mTranslationY);
    }
}
