/*
 * Shows a floating window when the small-call button is tapped, first asking for overlay
 * permission where the platform requires it. On Android M and later, a missing permission sends
 * the user to the system overlay settings screen for this package. When they return,
 * onActivityResult shows the window or a toast. The requestOverlayPermission flag is set only
 * after that screen launches and is cleared on return, so repeated taps in between open it just
 * once.
 */
package lium.buz.zzdbusiness;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import lium.buz.zzdbusiness.jingang.base.BaseActivity;

public class VoiceTestActivity extends BaseActivity {
    private VoiceTestActivity activity;



    /**
     * Request code that onActivityResult matches to recognise the return from the overlay settings
     * screen.
     */
    private final int REQUEST_CODE_OVERLAY_PERMISSION = 1006;
    /**
     * True while the overlay settings screen is open, which blocks a second launch of it.
     */
    private boolean requestOverlayPermission;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_voice_test;
    }

    @Override
    public void initView() {
        activity = VoiceTestActivity.this;
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_small_call})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_small_call:
                showFloatWindow();
                break;

            default:
        }
    }
    private void showFloatWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(activity)) {
                doShowFloatWindow();
            } else if (!requestOverlayPermission) {
                //若没有权限，提示获取.
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, REQUEST_CODE_OVERLAY_PERMISSION);
                    // Set only after the launch succeeds, so a thrown exception leaves the flag
                    // false and the next tap tries again.
                    requestOverlayPermission = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            //SDK在23以下，不用管.
            doShowFloatWindow();
        }
    }

    private void doShowFloatWindow() {
        FloatWindow.getInstance(getApplicationContext()).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Cleared before the check, so a later tap can ask again if permission is still
                // refused.
                requestOverlayPermission = false;
                //有悬浮窗权限则显示悬浮窗
                if (Settings.canDrawOverlays(activity)) {
                    doShowFloatWindow();
                } else {
                    Toast.makeText(activity, "This app don\\'t be granted ALERT_WINDOW permission", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }



}
