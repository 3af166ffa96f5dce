/*
 * Activity showing the take-photo layout; initData does nothing, and onClick reacts only to the
 * close button, by finishing.
 */
package lium.buz.zzdbusiness.jingang.takephoto;

import android.view.View;
import android.widget.ImageView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.takephoto.view.CameraFocusView;
import lium.buz.zzdbusiness.jingang.takephoto.view.CameraSurfaceView;

/**
 * 拍照, with a plain stand-in for the camera (CameraSurfaceView shows no preview and takes no picture):
 * the close button leaves; the camera buttons do nothing.
 */
public class TakePhotoActivity extends BaseActivity {

    CameraSurfaceView cameraSurfaceView;
    CameraFocusView cameraFocusView;
    ImageView ivOpenFlash;
    ImageView ivSwitchBtn;
    ImageView ivTakePhoto;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_take_photo;
    }

    @Override
    public void initData() {

    }

    public void onClick(View view) {
        // Any other id falls through with no effect.
        if (view.getId() == R.id.ivPhotoClose) {
            finish();
        }
    }
}
