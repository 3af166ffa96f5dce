// The camera QR decode is a device feature and is not done here yet: this plain screen takes the code
// as typed text and returns it the way HeXActivity and ChannelMainActivity read a scan result.
package lium.buz.zzdbusiness.jingang.view.zxing.android;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;

/**
 * 扫一扫: returns the scanned content in the "codedContent" extra (RESULT_OK); "codedBitmap", the
 * code's picture, is not set by this screen. Leaving without a code returns no data.
 */
public class CaptureActivity extends BaseActivity {

    @Override
    public int setCotentLayout() {
        return R.layout.activity_capture;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("扫一扫");
        EditText etCode = findViewById(R.id.etCaptureCode);
        findViewById(R.id.tvCaptureOk).setOnClickListener(v -> {
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showMessage("请输入二维码内容");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("codedContent", code));
            finish();
        });
    }

    @Override
    public void initData() {

    }
}
