package lium.buz.zzdbusiness.jingang.takephoto.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Camera preview of TakePhotoActivity: opens the back or front camera while the surface lives and
 * takes the picture, with the flash on or off.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean flashOn = false;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void openCamera() {
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(getHolder());
            setFlash(flashOn);
            camera.startPreview();
        } catch (RuntimeException | IOException e) {
            // No camera, or it is in use: the preview stays empty.
            Log.e("CameraSurfaceView", "open camera " + cameraId, e);
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Turns the flash on or off; returns whether it is now on.
     */
    public boolean toggleFlash() {
        flashOn = !flashOn;
        setFlash(flashOn);
        return flashOn;
    }

    private void setFlash(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = on ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * Changes between the back and the front camera.
     */
    public void switchCamera() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        releaseCamera();
        openCamera();
    }

    /**
     * Focuses the camera; callback hears whether it succeeded.
     */
    public void focus(Camera.AutoFocusCallback callback) {
        if (camera != null) {
            camera.cancelAutoFocus();
            camera.autoFocus(callback);
        }
    }

    /**
     * Takes the picture; callback gets the JPEG data. Returns false when no camera is open.
     */
    public boolean takePicture(Camera.PictureCallback callback) {
        if (camera == null) {
            return false;
        }
        camera.takePicture(null, null, callback);
        return true;
    }
}
