/*
 * Lets a driver submit a new channel with a picture, a name and an introduction. initView shows
 * the driver's certified region. Tapping the head area opens a single-image picker.
 * onActivityResult uploads the chosen file, and only a response code of 100 stores the returned
 * URL and shows the preview. Tapping create checks that the URL, name and introduction are all
 * present, then posts them to /Intercom/create_channel. On code 100 it opens a review-waiting
 * screen, finishes this screen and broadcasts a CHANNEL_CREATE event. The upload must therefore
 * succeed before creation can go ahead.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralrarel.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.DriverInfoData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.JsonCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建频道
 */
public class CreateChannelActivity extends BaseActivity {


    @BindView(R.id.qivHeadImage)
    QMUIRadiusImageView qivHeadImage;
    @BindView(R.id.etName)
    EditText            etName;
    @BindView(R.id.etIntroduction)
    EditText            etIntroduction;
    @BindView(R.id.tvAddress)
    TextView            tvAddress;

    /**
     * Request code passed to the picker's forResult and matched again in onActivityResult.
     */
    private final int SELECT_IMAGE = 105;

    private DriverInfoData.DataBean driverInfo;

    /**
     * Holds the URL returned by the server, not a local path. It is set only after an upload
     * returns code 100.
     */
    private String headImageURL;

    /**
     * Remembers the last uploaded picture so that reopening the picker preselects it.
     */
    private LocalMedia localMedia;


    @Override
    public int setCotentLayout() {
        return R.layout.activity_create_channel;
    }


    @Override
    public void initView() {
        setIvBack();
        setTvTitle("创建频道");

        driverInfo = getDriverInfo().getData();

        // The region reads province, city and area joined by "-". String.format prints "null" for
        // any part that is null.
        tvAddress.setText(String.format("认证地区：%s-%s-%s",driverInfo.getProvince(),driverInfo.getCity(),driverInfo.getArea()));
    }


    @Override
    public void initData() {

    }


    @OnClick({R.id.rlHeadImage, R.id.btnCreate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlHeadImage:
                chooseImage();
                break;

            case R.id.btnCreate:
                createChannel();
                break;
        }
    }


    private void chooseImage() {
        List<LocalMedia> lists = new ArrayList<>();
        if (localMedia != null) {
            lists.add(localMedia);
        }
        // The picker opens the image gallery with the camera allowed. Only one image can be
        // chosen, in single-selection mode, and compression is on.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageSpanCount(4)
                .isCamera(true)
                .compress(true)
                .minimumCompressSize(100)
                .selectionMode(PictureConfig.SINGLE)
                .selectionMedia(lists)
                .forResult(SELECT_IMAGE);
    }


    private void createChannel() {

        // All three values are required. The URL is empty until an upload has succeeded, so a
        // picked but not yet uploaded image still blocks creation.
        if (TextUtils.isEmpty(headImageURL) || TextUtils.isEmpty(etName.getText().toString()) || TextUtils.isEmpty(etIntroduction.getText().toString())) {
            ToastUtils.showToast("请将以上内容填写完整！");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("image", headImageURL);
        params.put("name", etName.getText().toString());
        params.put("content", etIntroduction.getText().toString());

        postData("/Intercom/create_channel", params, new DialogCallback<ResponseBean<String>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                ToastUtils.showToast(response.body().msg);
                // The server message is shown whatever the code. Any code other than 100 leaves
                // the user on this screen to retry.
                if (response.body().code == 100) {
                    CreateChannelActivity.this.startActivity(new Intent(CreateChannelActivity.this, ExamineWaitingActivity.class).putExtra("title", "创建频道").putExtra("tips", "正在审核中，请耐心等待哦~"));

                    // The waiting screen is started before this screen finishes, and the event is
                    // posted last so listeners can refresh their channel lists.
                    CreateChannelActivity.this.finishActivity();

                    //创建频道成功事件
                    EventBus.getDefault().post(new MessageEvent<>(MessageEvent.TYPE.CHANNEL_CREATE));
                }
            }

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled. resultCode is not inspected; the size check
        // on the returned list decides whether anything happens.
        switch (requestCode) {
            //图片选择
            case SELECT_IMAGE:
                if (PictureSelector.obtainMultipleResult(data).size() > 0) {
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    String imgPath = result.get(0).getPath();
                    if (!TextUtils.isEmpty(imgPath)) {
                        // The picked file is uploaded at once. The preview, localMedia and
                        // headImageURL change only on code 100, so a failed upload leaves the
                        // previous image in place.
                        postUploadFile(new File(imgPath), new JsonCallback<ResponseBean<String>>(CreateChannelActivity.this) {
                            @Override
                            public void onSuccess(Response<ResponseBean<String>> response) {
                                if (response.body().code == 100) {
                                    localMedia = result.get(0);
                                    headImageURL = response.body().data;
                                    Glide.with(CreateChannelActivity.this).load(imgPath).into(qivHeadImage);
                                }
                            }
                        });
                    } else {
                        // An empty path clears the preview and shows an error, but a URL from an
                        // earlier upload is kept.
                        qivHeadImage.setImageDrawable(null);
                        showMessage("选择图片出错，请重试!");
                    }
                }
                break;
        }
    }


}
