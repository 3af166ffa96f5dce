/*
 * Profile screen that shows one of three panels: driver, linCs or linLife. Which panel appears
 * depends on getType(), and the cached driver info is redrawn by setUI on every resume. Tapping a
 * row opens an editor, started with request code 7, or an image picker, started with request code
 * 6. In onActivityResult, code 6 uploads the chosen image, saves the returned value as "headimg"
 * through updateDriverInfo, and that in turn calls getDriverinfo. Code 7 calls getDriverinfo
 * directly, which stores the raw JSON through App.saveUserInfoStr and redraws.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrarel.utils.GsonUtils;
import com.ralrarel.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.base.BaseBean;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.callbck.StringCallbackDialog;

public class UserActivity extends BaseActivity {

    @BindView(R.id.linUserDriver)
    LinearLayout linDriver;
    @BindView(R.id.qivUserHead)
    QMUIRadiusImageView qivHead;
    @BindView(R.id.tvUserName)
    TextView tvName;
    @BindView(R.id.tvUserSex)
    TextView tvSex;
    @BindView(R.id.tvUserHome)
    TextView tvHome;

    @BindView(R.id.linUserCs)
    LinearLayout linCs;
    @BindView(R.id.qivUserCsHead)
    QMUIRadiusImageView qivCsHead;
    @BindView(R.id.tvUserCsName)
    TextView tvCsName;
    @BindView(R.id.tvUserCsTag)
    TextView tvCsTag;
    @BindView(R.id.tvUserCsHome)
    TextView tvCsHome;
    @BindView(R.id.tvUserCsGoods)
    TextView tvCsGoods;

    @BindView(R.id.linUserLife)
    LinearLayout linLife;
    @BindView(R.id.qivUserLifeHead)
    QMUIRadiusImageView qivLifeHead;
    @BindView(R.id.tvUserLifeName)
    TextView tvLifeName;
    @BindView(R.id.tvUserLifeType)
    TextView tvLifeType;
    @BindView(R.id.tvUserLifeHome)
    TextView tvLifeHome;

    /**
     * These are scratch values rebuilt on each setUI call for types 3 and 5. They do not persist
     * user edits.
     */
    private String label1, label2, label3, label;

    @Override
    public void initData() {



    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("个人信息");

    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_user;
    }

    @OnClick({R.id.linUserName, R.id.linUserCsName, R.id.linUserHead, R.id.linUserCsHead,
            R.id.linUserSex, R.id.linUserHome, R.id.linUserCsHome, R.id.linUserCsTag, R.id.linUserCsGoods,
            R.id.linUserLifeHead, R.id.linUserLifeName, R.id.linUserLifeType, R.id.linUserLifeHome})
    public void onClick(View view) {
        switch (view.getId()) {
            // The head rows of all three panels share the same picker path. The upload result
            // always goes to the "headimg" field.
            case R.id.linUserHead:
            case R.id.linUserCsHead:
            case R.id.linUserLifeHead:
                openFallery();
                break;

            // The sex and home rows of the driver panel only show a toast and open no editor.
            case R.id.linUserSex:
                ToastUtils.showToast("认证信息不可修改");
                break;

            case R.id.linUserHome:
                ToastUtils.showToast("认证信息不可修改");
                break;

            // All three name rows open the same editor with type "name", prefilled with the name
            // currently shown in that panel.
            case R.id.linUserName:
                setIntent("修改名称", "name", tvName.getText().toString());
                break;

            case R.id.linUserCsName:
                setIntent("修改名称", "name", tvCsName.getText().toString());
                break;

            case R.id.linUserLifeName:
                setIntent("修改名称", "name", tvLifeName.getText().toString());
                break;

            // Every editor is started for result with code 7 so that returning refetches the
            // profile. GoodsActivity is started without a result, so no refetch follows it.
            case R.id.linUserCsTag:
                startActivityForResult(new Intent(this, TagActivity.class), 7);
                break;

            case R.id.linUserCsGoods:
                goToActivity(GoodsActivity.class);
                break;

            case R.id.linUserCsHome:
            case R.id.linUserLifeHome:
                 startActivityForResult(new Intent(this, HomeChooseActivity.class), 7);
                break;

            case R.id.linUserLifeType:
                // The editor receives the currently displayed range text as its "param".
                startActivityForResult(new Intent(this, UserSetTypeActivity.class)
                        .putExtra("param", tvLifeType.getText().toString()), 7);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so the screen first redraws from the cached info.
        // getDriverinfo redraws it again when its response arrives.
        setUI();
    }


    /**
     * All three panels are hidden first so that each setUI case leaves exactly one visible.
     */
    public void setVisibility() {
        linDriver.setVisibility(View.GONE);
        linCs.setVisibility(View.GONE);
        linLife.setVisibility(View.GONE);
    }

    public void setIntent(String title, String type, String param) {
        Intent intent = new Intent(UserActivity.this, UserSetActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("param", param);
        startActivityForResult(intent, 7);
    }

    /**
     * The body is parsed into BaseBean only to read its code. On 100 the unparsed string is saved
     * and the UI redrawn, and any other code is ignored without a message.
     */
    public void getDriverinfo() {
        HashMap map = new HashMap();
        map.put("token", getToken());
        postData("/driver/getDriverInfo", map, new StringCallbackDialog(this) {
            @Override
            public void onSuccess(Response<String> response) {
                BaseBean userbean = GsonUtils.gsonIntance().gsonToBean(response.body(), BaseBean.class);
                if (userbean.getCode() == 100) {
                    App.getInstance().saveUserInfoStr(response.body());
                    setUI();
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setUI() {
        // Types 1 and 4 run the same driver-panel code, 3 and 5 share the linCs panel, and 6 uses
        // linLife. Any other type skips setVisibility, so the panels keep their layout visibility.
        switch (getType()) {
            case 1:
                setVisibility();
                linDriver.setVisibility(View.VISIBLE);
                displayImage(getHeadimg(), R.drawable.ic_default_head, qivHead);
                tvName.setText(getName());
                tvSex.setText(getDriverInfo().getData().getSex());
                tvHome.setText(getDriverInfo().getData().getProvince() + getDriverInfo().getData().getCity() + getDriverInfo().getData().getArea());
                break;

            case 3:
            case 5:
                setVisibility();
                linCs.setVisibility(View.VISIBLE);
                displayImage(getHeadimg(), R.drawable.ic_default_head, qivCsHead);
                tvCsName.setText(getName());
                label1 = getDriverInfo().getData().getLabel1();
                label2 = getDriverInfo().getData().getLabel2();
                label3 = getDriverInfo().getData().getLabel3();
                // Each non-empty label gets a trailing slash, so the joined string always ends
                // with one when anything is present.
                if (!TextUtils.isEmpty(label1)) {
                    label1 = label1 + "/";
                }
                if (!TextUtils.isEmpty(label2)) {
                    label2 = label2 + "/";
                }
                if (!TextUtils.isEmpty(label3)) {
                    label3 = label3 + "/";
                }
                // Missing labels come back as null, so each null is treated as an empty string
                // before the labels are joined into the tag line.
                label = (label1 == null ? "" : label1) + (label2 == null ? "" : label2)
                        + (label3 == null ? "" : label3);
                // Example: labels "A", "" and "C" become "A/" + "" + "C/" = "A/C/", and dropping
                // the last character gives "A/C". If all three are empty, label is "" and the
                // placeholder text is shown.
                if (!TextUtils.isEmpty(label)) {
                    label = label.substring(0, label.length() - 1);
                    tvCsTag.setText(label);
                } else {
                    tvCsTag.setText("去添加");
                }

                // Home is written only when a province exists. Otherwise the view keeps whatever
                // text it already had.
                if (!TextUtils.isEmpty(getDriverInfo().getData().getProvince())) {
                    tvCsHome.setText(getDriverInfo().getData().getProvince() + getDriverInfo().getData().getCity()
                            + getDriverInfo().getData().getArea());
                }
                break;

            case 6:
                setVisibility();
                linLife.setVisibility(View.VISIBLE);
                displayImage(getHeadimg(), R.drawable.ic_default_head, qivLifeHead);
                tvLifeName.setText(getName());
                tvLifeType.setText(getDriverInfo().getData().getJingying_range());
                tvLifeHome.setText(getDriverInfo().getData().getProvince() + getDriverInfo().getData().getCity()
                        + getDriverInfo().getData().getArea());
                break;

            case 4:
                setVisibility();
                linDriver.setVisibility(View.VISIBLE);
                displayImage(getHeadimg(), R.drawable.ic_default_head, qivHead);
                tvName.setText(getName());
                tvSex.setText(getDriverInfo().getData().getSex());
                tvHome.setText(getDriverInfo().getData().getProvince() + getDriverInfo().getData().getCity()
                        + getDriverInfo().getData().getArea());
                break;

            default:
                break;
        }
    }

    //选择头像
    public void openFallery() {
        // The picker allows one image or a camera shot and compresses it. Its result comes back
        // through onActivityResult with request code 6.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isCamera(true)
                .compress(true)
                .minimumCompressSize(100)
                .imageFormat(".png")
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(6);
    }


    // 上传头像
    public void postUploadFile(String path) {
        Log.e("zzdc", "file = " + path);
        HashMap map = new HashMap();
        map.put("file", path);
        // The local path goes into the form map under the key "file", the same key used for the
        // uploaded file part.
        postDataWithFile(map, "file", new File(path), new DialogCallback<ResponseBean>(UserActivity.this) {
                    @Override
                    public void onSuccess(Response<ResponseBean> response) {
                        if (response.body().code == 100) {
                            // The response's data, turned into a string, becomes the new "headimg"
                            // value. A failed upload only shows the server message.
                            updateDriverInfo("headimg", response.body().data.toString());   //修改头像
                        } else {
                            showMessage(response.body().msg);
                        }
                    }
                }
        );
    }

    // 修改资料
    private void updateDriverInfo(String type, String param) {
        HashMap map = new HashMap();
        map.put("type", type);
        map.put("param", param);
        // Code 100 triggers a full profile refetch, and the server message is shown whatever the
        // code.
        postData("/driver/updateDriverInfo", map, new DialogCallback<ResponseBean>(UserActivity.this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    getDriverinfo();
                }
                showMessage(response.body().msg);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode is checked and resultCode is ignored, so a cancelled editor under code
        // 7 still refetches. A cancelled picker under code 6 returns no data and does nothing.
        switch (requestCode) {
            case 6:
                if (data != null) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first item is used, which matches maxSelectNum(1).
                    String path = selectList.get(0).getPath();
                    if (!TextUtils.isEmpty(path)) {
                        postUploadFile(path);
                    } else {
                        showMessage("选择图片出错，请重试!");
                    }
                }
                break;

            case 7:
                getDriverinfo();
                break;

            default:
                break;
        }
    }

}
