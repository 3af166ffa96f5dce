/*
 * A SurfaceView with only the XML inflation constructor; it adds no surface callbacks, so this
 * class renders nothing onto its surface.
 */
package lium.buz.zzdbusiness.jingang.takephoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Camera preview of TakePhotoActivity, a plain stand-in: the camera is not rebuilt, so it shows nothing.
 */
public class CameraSurfaceView extends SurfaceView {

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
