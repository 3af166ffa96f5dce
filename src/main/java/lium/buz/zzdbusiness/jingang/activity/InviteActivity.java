/*
 * Shows the driver's invite code, an invite image and a poster, and lets the user copy the code or
 * save the on-screen invite panel to the photo gallery. initData reads the code from the app-wide
 * driver info, then posts to "/driver/invite" and "/driver/get_poster"; responses with code 100
 * are loaded by Glide into the two image views. The save button renders the panel to a bitmap on a
 * background thread and hands it to saveBmp2Gallery, which writes two JPEG copies, inserts the
 * bitmap into the media store, broadcasts a media scan and resets the isCheck flag. returnBitMap
 * is a second path that downloads a background and a QR image, merges them and saves the result
 * the same way.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.InviteResultBean;
import lium.buz.zzdbusiness.bean.PosterResultBean;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.utils.BitmapUtils;

public class InviteActivity extends BaseActivity {
    @BindView(R.id.qivInvite)
    QMUIRadiusImageView qivInvite;
    @BindView(R.id.ivInvite)
    ImageView ivInvite;

    @BindView(R.id.tv_invite_code)
    TextView mTvInviteCode;
    @BindView(R.id.fl_show_inviteDetail)
    FrameLayout mFlShowInviteDetail;
    /**
     * Stays empty when no driver info is loaded; both buttons refuse to act while it is empty.
     */
    private String mInviteCodeStr = "";
    /**
     * True when no save is running: the save button clears it before starting its thread, and it
     * is set back to true at the end of a completed save in saveBmp2Gallery.
     */
    private boolean isCheck = true;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_invite;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("邀请返现");
        getTvRight().setText("提现中心");
        // The right-hand title bar button opens the cash center screen.
        getTvRight().setOnClickListener(v -> goToActivity(CashCenterActivity.class));
    }

    @Override
    public void initData() {
        // Both the driver info and its data must be non-null before the code is read, otherwise
        // the code stays empty.
        if (App.getInstance().getDriverInfo() != null && App.getInstance().getDriverInfo().getData() != null) {
            mInviteCodeStr = App.getInstance().getDriverInfo().getData().getPass();
            mTvInviteCode.setText(mInviteCodeStr);
        }
        // Both requests are sent immediately and their results are handled independently, in
        // whatever order they arrive.
        getInvite();
        getPoster();
    }

    @OnClick({R.id.butInvite0, R.id.butInvite1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.butInvite0:
                if (!TextUtils.isEmpty(mInviteCodeStr)) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", mInviteCodeStr));
                    showMessage("已将邀请口令复制到剪切板！");
                } else {
                    showMessage("暂未获取到邀请口令，请稍后再试！");
                }
                break;
            case R.id.butInvite1:
                if (!TextUtils.isEmpty(mInviteCodeStr)) {
                    // Prevents a second save thread from starting while one is still writing
                    // files.
                    if (isCheck) {
                        isCheck = false;
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                // The panel holding the invite details is rendered to a bitmap on
                                // this worker thread.
                                Bitmap bitmap = BitmapUtils.loadBitmapFromView(mFlShowInviteDetail);
                                // The fixed name "zzddriver" means every save writes
                                // zzddriver.jpg, replacing the previous copy.
                                saveBmp2Gallery(InviteActivity.this, bitmap, "zzddriver");
                            }
                        }.start();
                    }
                } else {
                    showMessage("暂未获取到邀请口令，请稍后再试！");
                }
                break;
            default:
                break;
        }
    }

    private void getPoster() {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("", "");
        postData("/driver/get_poster", mMap, new DialogCallback<ResponseBean<PosterResultBean>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<PosterResultBean>> response) {
                // Only code 100 loads the poster; any other code leaves the image view unchanged
                // without a message.
                if (response.body().code == 100) {
                    Glide.with(InviteActivity.this)
                            .load(response.body().data.getPoster())
                            .into(ivInvite);
                }
            }
        });
    }

    private void getInvite() {
        Map<String, String> mMap = new HashMap<>();
        postData("/driver/invite", mMap, new DialogCallback<ResponseBean<InviteResultBean>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<InviteResultBean>> response) {
                // Same success rule as the poster; a failed image load shows ic_invite instead.
                if (response.body().code == 100) {
                    Glide.with(InviteActivity.this)
                            .load(response.body().data.getImg())
                            .apply(new RequestOptions().error(R.drawable.ic_invite))
                            .into(qivInvite);
                }
            }
        });
    }

    /**
     * Both images are downloaded one after the other on a single new thread, then merged and
     * saved; an IOException raised before the save is printed and nothing is written.
     */
    public void returnBitMap(final String imageUrl, final String QR) {
        new Thread(() -> {
            URL myFileUrl = null;
            URL QRcode = null;
            Bitmap bitmap = null, QRcodeBitmap = null;
            try {
                myFileUrl = new URL(imageUrl);
                QRcode = new URL(QR);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            try {
                HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
                conn = (HttpURLConnection) QRcode.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream qrIs = conn.getInputStream();
                QRcodeBitmap = BitmapFactory.decodeStream(qrIs);
                // 将二维码合成到背景图上
                bitmap = this.mergeThumbnailBitmap(bitmap, QRcodeBitmap);
                saveBmp2Gallery(InviteActivity.this, bitmap, "zzddriver");
                // The streams are closed only after the merged image has been saved.
                is.close();
                qrIs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    // 合并二维码图片
    private Bitmap mergeThumbnailBitmap(Bitmap frontBitmap, Bitmap thumbBitmap) {
        // The output bitmap matches the background's size and pixel config, so the background
        // fills it exactly.
        Bitmap newbmp = Bitmap.createBitmap(frontBitmap.getWidth(), frontBitmap.getHeight(), frontBitmap.getConfig());
        Canvas canvas = new Canvas(newbmp);
        float targetWidth = frontBitmap.getWidth();
        float targetHeight = frontBitmap.getHeight();
        float qrWidth = thumbBitmap.getWidth();
        float qrHeight = thumbBitmap.getHeight();
        Paint paint = new Paint();
        // The background is drawn first so the QR image lands on top of it.
        canvas.drawBitmap(frontBitmap, 0, 0, null);
        // The QR is centred horizontally with its bottom edge 100 px above the background's
        // bottom: a 1000x1600 background and a 300x300 QR place it at left 350, top 1200.
        canvas.drawBitmap(thumbBitmap, targetWidth / 2 - qrWidth / 2, (float) (targetHeight - qrHeight - 100), paint);
        return newbmp;
    }

    /**
     * Static, so it is shared by every instance and holds the file most recently written by
     * saveImageToGallery.
     */
    private static File mPhotoFile;

    public static void setPhotoFile(File mPhotoFile) {
        InviteActivity.mPhotoFile = mPhotoFile;
    }

    public static File getPhotoFile() {
        return mPhotoFile;
    }

    /**
     * 保存图片到图库
     *
     * @param bm
     * @param picName
     */
    public void saveImageToGallery(Bitmap bm, String picName) {
        // The first copy goes to a "yingtan" folder at the root of external storage; mkdir creates
        // just that one level.
        File appDir = new File(Environment.getExternalStorageDirectory(), "yingtan");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = picName + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 keeps this copy at maximum JPEG quality; write errors are only printed.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The file is recorded even when writing it failed, because this runs after the try block
        // regardless.
        setPhotoFile(file);
    }

    /**
     * 保存图片到图库
     *
     * @param context
     * @param mBitmap
     */
    public void saveBmp2Gallery(Context context, Bitmap mBitmap, String picName) {
        // A null bitmap means rendering failed; the toast is posted to the main thread and no file
        // is written.
        if (mBitmap == null) {
            runOnUiThread(() -> ToastUtils.showToast("保存图片失败！"));
            return;
        }
        // After the app-folder copy, a second copy is written to DCIM/Camera at quality 90.
        saveImageToGallery(mBitmap, picName);
        String galleryPath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
        String fileName = null;
        File file = null;
        // 首先保存图片
        FileOutputStream fos = null;
        try {
            file = new File(galleryPath, picName + ".jpg");
            // The absolute path string is used both to open the stream and as the title passed to
            // the media store insert.
            fileName = file.toString();
            fos = new FileOutputStream(fileName);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 其次把文件插入到系统图库
        MediaStore.Images.Media.insertImage(context.getContentResolver(),
                mBitmap, fileName, null);
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        // The scan broadcast names the DCIM file so the gallery picks it up.
        context.sendBroadcast(intent);
        // Re-enables the save button now that every write step has run.
        isCheck = true;
        // This runs on the save thread, which has no Looper; the toast is shown from the main
        // thread.
        runOnUiThread(() -> ToastUtils.showToast("图片已保存至您的相册"));
    }
}
