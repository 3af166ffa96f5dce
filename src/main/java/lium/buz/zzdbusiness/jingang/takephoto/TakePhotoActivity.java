package lium.buz.zzdbusiness.jingang.takephoto;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ralrarel.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.takephoto.view.CameraFocusView;
import lium.buz.zzdbusiness.jingang.takephoto.view.CameraSurfaceView;

/**
 * 拍照: camera preview with tap-to-focus, flash and front/back switch. The picture is saved as a
 * JPEG under Constants.IMAGE_CACHE_DIR and its path is returned in the "path" extra.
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

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        hideAppBar();
        cameraSurfaceView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                cameraFocusView.showFocus(event.getX(), event.getY());
                cameraSurfaceView.focus((success, camera) -> cameraFocusView.hideFocus());
            }
            return true;
        });
    }

    @Override
    public void initData() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPhotoFlash:
                ivOpenFlash.setImageResource(cameraSurfaceView.toggleFlash() ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
                break;
            case R.id.ivPhotoSwitchBtn:
                cameraSurfaceView.switchCamera();
                break;
            case R.id.ivTakePhoto:
                ivTakePhoto.setEnabled(false);
                if (!cameraSurfaceView.takePicture((data, camera) -> savePhoto(data))) {
                    ivTakePhoto.setEnabled(true);
                    showMessage("相机不可用");
                }
                break;
            case R.id.ivPhotoClose:
                finish();
                break;
        }
    }

    private void savePhoto(byte[] data) {
        File dir = new File(Constants.IMAGE_CACHE_DIR);
        dir.mkdirs();
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            ivTakePhoto.setEnabled(true);
            showMessage("保存照片失败");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        finish();
    }
}
