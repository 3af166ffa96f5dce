/*
 * Handles the whole gesture in onTouchEvent. On down it records the finger's raw screen point and
 * the view's start position. Moves beyond the touch slop turn the gesture into a drag, and the
 * view follows the finger's offset, kept inside the parent. On up a drag snaps horizontally to an
 * edge; otherwise the gesture is a click.
 */
package lium.buz.zzdbusiness.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A floating button the user can drag anywhere inside its parent; on release it slides to the
 * nearer side edge. A touch that does not move is a click.
 */
public class AbastractDragFloatActionButton extends AppCompatImageView {
    private final int mTouchSlop;
    /**
     * The finger's position on the screen, which does not shift as the view moves, unlike
     * coordinates relative to the view.
     */
    private float mDownRawX;
    private float mDownRawY;
    private float mStartX;
    private float mStartY;
    private boolean mDragging;

    public AbastractDragFloatActionButton(Context context) {
        this(context, null);
    }

    public AbastractDragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mStartX = getX();
                mStartY = getY();
                mDragging = false;
                setPressed(true);
                // Consuming the down event is what brings the rest of the gesture here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // Once the finger has gone past the slop the gesture stays a drag, even if the
                // finger comes back near its start.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                    setPressed(false);
                }
                if (mDragging && parent != null) {
                    // Kept within 0 to parent width minus view width; e.g. parent 1080, button
                    // 150, start 900 and dx 300 gives 1200, clamped to 930.
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), mStartX + dx)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), mStartY + dy)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (mDragging) {
                    if (parent != null) {
                        // Compares the button's centre with the parent's; e.g. centre 400 in a
                        // parent 1080 wide is left of 540, so it snaps to 0.
                        float toX = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
                        // Only x is animated, so the button keeps the height it was dropped at.
                        animate().x(toX).setDuration(200).start();
                    }
                } else {
                    // performClick runs the OnClickListener and sends the accessibility click
                    // event.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                // A cancelled gesture neither snaps nor clicks.
                return true;
            default:
                return true;
        }
    }
}
