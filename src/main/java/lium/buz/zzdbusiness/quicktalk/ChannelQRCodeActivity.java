/*
 * Shows a channel's QR code card and lets the user save it as an image. initData reads channel_id
 * from the intent, and getQRCode posts it; on code 100 the response fills the title, QR image,
 * avatar and a name-with-count label, and otherwise the server message is shown. Tapping save
 * draws clSaveImage into a bitmap and hands it to ImgUtils to store in the gallery.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.HashMap;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.ChannelQRCodeBean;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.utils.ImgUtils;

/**
 * 频道二维码
 */
public class ChannelQRCodeActivity extends BaseActivity {

    private int channel_id = -1;
    @BindView(R.id.clSaveImage)
    ConstraintLayout clSaveImage;
    @BindView(R.id.ivQRCode)
    ImageView ivQRCode;
    @BindView(R.id.qivImage)
    QMUIRadiusImageView qivImage;
    @BindView(R.id.tvName)
    TextView tvName;

    @Override
    public void initView() {
        setIvBack();
        // A blank title shows until the response sets the channel name.
        setTvTitle("  ");
    }

    @Override
    public void initData() {
        // Read here, so a missing extra leaves -1, which is still sent to the server.
        channel_id = getIntent().getIntExtra("channel_id", -1);

        getQRCode();
    }

    @OnClick(R.id.tvSave)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSave:
                Bitmap bitmap = createViewBitmap(clSaveImage);
                ImgUtils.saveImageToGallery(this, bitmap);
                break;
        }
    }

    private void getQRCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("channel_id", channel_id + "");

        postData("/Intercom/qr_code", map, new DialogCallback<ResponseBean<ChannelQRCodeBean>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ChannelQRCodeBean>> response) {
                if (response.body().code == 100) {
                    setTvTitle(response.body().data.getName());
                    Glide.with(ChannelQRCodeActivity.this).load(response.body().data.getQrcode()).apply(new RequestOptions().error(R.drawable.order_img_default)).into(ivQRCode);
                    Glide.with(ChannelQRCodeActivity.this).load(response.body().data.getImage()).apply(new RequestOptions().error(R.drawable.order_img_default)).into(qivImage);
                    // For example, a name "A" with a c_number of 12 gives "A（12人）".
                    tvName.setText(String.format("%s（%s人）", response.body().data.getName(), response.body().data.getC_number()));
                } else {
                    showMessage(response.body().msg);
                }
            }
        });
    }

    /**
     * Draws the view at its current size into an ARGB_8888 bitmap, so the view must already be
     * laid out with a nonzero width and height, or createBitmap throws.
     */
    public Bitmap createViewBitmap(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        //临时设置为当前的固定宽高
        view.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        view.draw(canvas);
        //恢复原宽高
        view.setLayoutParams(layoutParams);
        return b;
    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_channel_qr_code;
    }
}
