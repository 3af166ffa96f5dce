// Scan screen with a plain stand-in for the camera: the code comes as typed text, or from a picked picture
// decoded with zxing core; either is returned the way HeXActivity and ChannelMainActivity read a scan result.
package lium.buz.zzdbusiness.jingang.view.zxing.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;

/**
 * 扫一扫: returns the scanned content in the "codedContent" extra (RESULT_OK); "codedBitmap", the
 * code's picture, is not set by this screen. Leaving without a code returns no data.
 */
public class CaptureActivity extends BaseActivity {
    /**
     * Request code of the picture pick, matched in onActivityResult.
     */
    private static final int REQUEST_PICTURE = 1;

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
            // The text is trimmed; blank input gets a prompt and the screen stays open.
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showMessage("请输入二维码内容");
                return;
            }
            returnCode(code);
        });
        // Asks a content picker for any image; the result is handled in onActivityResult.
        findViewById(R.id.tvCaptureAlbum).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE));
    }

    private void returnCode(String code) {
        // Only this extra is set; finish then returns it to the caller.
        setResult(RESULT_OK, new Intent().putExtra("codedContent", code));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled pick or a result without a URI are ignored without a
        // message.
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // try-with-resources closes the stream on every path, including the early return.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                // Copies the ARGB pixels row by row, with a stride equal to the width, the layout
                // RGBLuminanceSource reads.
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                // The grey values are binarized before MultiFormatReader tries each format it
                // supports.
                BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
                // decode throws NotFoundException when it finds no code; a found code is returned
                // and the screen closes.
                returnCode(new MultiFormatReader().decode(image).getText());
                return;
            }
        } catch (IOException | NotFoundException e) {
            // Unreadable, or no code in it: the message below.
        }
        // Reached when the picture could not be opened or decoded, or held no readable code.
        showMessage("未识别到二维码");
    }

    @Override
    public void initData() {

    }
}
