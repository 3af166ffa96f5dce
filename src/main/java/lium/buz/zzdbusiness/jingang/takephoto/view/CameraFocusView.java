/*
 * A plain View with only the XML constructor, so it can be inflated from a layout; it overrides no
 * drawing and keeps no state.
 */
package lium.buz.zzdbusiness.jingang.takephoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Focus mark of TakePhotoActivity, a plain stand-in beside the stand-in camera preview: it draws nothing.
 */
public class CameraFocusView extends View {

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
