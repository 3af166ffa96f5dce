package lium.buz.zzdbusiness.jingang.takephoto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Focus mark of TakePhotoActivity: a square around the point the user touched, shown until the
 * focus ends.
 */
public class CameraFocusView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float half;
    private float x;
    private float y;
    private boolean showing = false;

    public CameraFocusView(Context context) {
        this(context, null);
    }

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        half = 35 * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.GREEN);
    }

    /**
     * Shows the mark centred on (x, y), in this view's coordinates.
     */
    public void showFocus(float x, float y) {
        this.x = x;
        this.y = y;
        showing = true;
        invalidate();
    }

    /**
     * Hides the mark.
     */
    public void hideFocus() {
        showing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showing) {
            canvas.drawRect(x - half, y - half, x + half, y + half, paint);
        }
    }
}
