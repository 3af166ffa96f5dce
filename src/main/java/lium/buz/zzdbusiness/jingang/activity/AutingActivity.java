/*
 * Collects identity details, region, document photos and type-specific details for a certification
 * form, then submits them to a server endpoint. The form variant comes from the "type" intent
 * extra: initView picks the title, the endpoint and which sections are visible. Every click first
 * copies all inputs into fields, then either validates and submits, opens a region or point
 * picker, or opens the picture selector with a slot code from 0 to 7. Results come back through
 * onActivityResult: region picks (resultCode 1) and point picks (resultCode 9) store ids and text,
 * and any other result is uploaded as an image whose returned URL setUI stores under the same slot
 * code. A successful submit fetches the driver info and replaces this screen with the status
 * screen.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralrarel.utils.GsonUtils;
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
import lium.buz.zzdbusiness.jingang.bean.DriverInfoData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.callbck.StringCallbackDialog;
import lium.buz.zzdbusiness.utils.IAlertDialog;

/**
 * 认证
 */
public class AutingActivity extends BaseActivity {
    @BindView(R.id.tvAuting0)
    TextView tv0;
    @BindView(R.id.tvAuting00)
    TextView tv00;
    @BindView(R.id.tvAuting01)
    TextView tv01;
    @BindView(R.id.tvAuting02)
    TextView tv02;
    @BindView(R.id.ivAutingDriver0)
    QMUIRadiusImageView ivDriver0;
    @BindView(R.id.ivAutingDriver1)
    QMUIRadiusImageView ivDriver1;
    @BindView(R.id.linAuting1)
    LinearLayout lin1;
    @BindView(R.id.ivAutingCar0)
    QMUIRadiusImageView ivCar0;
    @BindView(R.id.ivAutingCar1)
    QMUIRadiusImageView ivCar1;
    @BindView(R.id.tvAuting10)
    TextView tv10;
    @BindView(R.id.tvAuting11)
    TextView tv11;
    @BindView(R.id.linAuting3)
    LinearLayout lin3;
    @BindView(R.id.qivHeadImage)
    QMUIRadiusImageView ivId1;
    @BindView(R.id.ivAutingId0)
    QMUIRadiusImageView ivId0;
    @BindView(R.id.ivAutingFace)
    QMUIRadiusImageView ivFace;
    @BindView(R.id.tvAutingArea0)
    TextView tvArea0;
    @BindView(R.id.tvAutingArea1)
    TextView tvArea1;
    @BindView(R.id.tvAutingArea2)
    TextView tvArea2;
    @BindView(R.id.etAutingName)
    EditText etName;
    @BindView(R.id.etAutingId)
    EditText etId;
    @BindView(R.id.etAutingCar_name)
    EditText etCar_name;
    @BindView(R.id.etAutingBusiness_card)
    EditText etBusiness_card;
    @BindView(R.id.etAutingIntroduction)
    EditText etIntroduction;
    @BindView(R.id.etAutingStore_name)
    EditText etStore_name;
    @BindView(R.id.etAutingJingying_range)
    EditText etJingying_range;
    @BindView(R.id.tvAutingLocation)
    TextView tvLocation;
    @BindView(R.id.etBangdingAlipay)
    EditText etAlipay;
    @BindView(R.id.tvAutingBangding1)
    TextView tvBangding1;
    @BindView(R.id.linAutingIntroduction)
    LinearLayout linIntroduction;
    @BindView(R.id.linAutingShopName)
    LinearLayout linShopNameRange;
    @BindView(R.id.linTaxiLicense)
    LinearLayout linTaxiLicense;
    @BindView(R.id.ivTaxiLicense)
    QMUIRadiusImageView ivTaxiLicense;
    @BindView(R.id.linAutingLocation)
    LinearLayout linLocation;
    /**
     * The image fields hold server URLs set by setUI after an upload; they stay null until then,
     * and most of them are checked before submitting. The text fields hold values copied from the
     * inputs on each click.
     */
    private String true_name, idcard, car_front, idcard_hand, true_head, idcard_front, idcard_back, ali_number;
    /**
     * pid, cid and aid are the ids returned by RegionActivity for province, city and district. The
     * names are only shown in the area labels. The city and district pickers only open once the
     * parent id is set.
     */
    private String pid, cid, aid, proName, cityName, counyName, jiacard_front, xingcard_front;
    private String car_brand;
    private String car_number;
    /**
     * Sent unchanged as the passenger count for types 1 and 4.
     */
    private String car_persons = "5";
    private String car_profile;
    private String business_card;
    private String introduction;
    private String store_name;
    private String jingying_range;
    private String introduction_images;
    private String location;
    private String location_lat;
    private String location_lng;
    /**
     * Level letter passed to RegionActivity: "p" for province, "c" for city, "a" for district.
     */
    private String type;
    private String openid;
    private String sex;
    private String title;
    /**
     * Read once in initView. It decides the title, the endpoint, which sections are visible, which
     * fields are required, and which keys postUpdateExamine sends.
     */
    private int autType;//1 司机 2 商铺 3 超市 4 跑腿 5 叫餐 6生活
    /**
     * mUrl is the relative endpoint passed to postUpdateExamine, mTitle is the screen title, and
     * taxi_license is the uploaded URL for slot 7.
     */
    private String mUrl,mTitle,taxi_license;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_auting;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initView() {
        setIvBack();
        // Defaults to 1, so an intent without the extra opens the driver form.
        autType = getIntent().getIntExtra("type", 1);
        // Types 1 and 4 share the driver endpoint, and types 3, 5 and 6 share the store endpoint;
        // the express_type value sent in postUpdateExamine tells them apart.
        switch (autType) {
            case 1:
                mTitle = "司机认证";
                mUrl = "/driver/updateExamine";
                break;
            case 3:
                mTitle = "超市认证";
                mUrl = "/driver/updateStore";
                break;
            case 4:
                mTitle = "跑腿认证";
                mUrl = "/driver/updateExamine";
                break;
            case 5:
                mTitle = "叫餐认证";
                mUrl = "/driver/updateStore";
                break;
            case 6:
                mTitle = "生活认证";
                mUrl = "/driver/updateStore";
                break;
            default:
                break;
        }
        setTvTitle(mTitle);
        // Driver-like types label the two document slots as driving licence and vehicle licence.
        // They show lin1 and the taxi-licence slot, and hide lin3 and the introduction.
        if (autType == 1 || autType == 4) {
            tv0.setText("温馨提示：驾驶证件需保证是本人持有，清晰且完整");
            tv00.setText("驾驶证件");
            ivDriver0.setImageResource(R.drawable.driver_jsz);
            tv01.setText("点击拍摄（驾驶证）");
            ivDriver1.setImageResource(R.drawable.driver_xsz);
            tv02.setText("点击拍摄（行驶证）");

            lin1.setVisibility(View.VISIBLE);
            lin3.setVisibility(View.GONE);
            ivCar0.setImageResource(R.drawable.driver_car_car);
            tv10.setText("车辆及手持身份证");
            tv11.setText("点击拍摄（车辆）");
            linIntroduction.setVisibility(View.GONE);
            linTaxiLicense.setVisibility(View.VISIBLE);
        } else if (autType == 3 || autType == 6 || autType == 5) {
            tv0.setText("温馨提示：营业证件需保证是本人持有，清晰且完整");
            tv00.setText("营业证件及店铺");
            ivDriver0.setImageResource(R.drawable.life_yy_zz);
            tv01.setText("点击拍摄（营业执照）");
            ivDriver1.setImageResource(R.drawable.life_yy_dp);
            tv02.setText("点击拍摄（店铺）");

            lin1.setVisibility(View.GONE);
            lin3.setVisibility(View.VISIBLE);
            ivCar0.setImageResource(R.drawable.life_dp_logo);
            tv10.setText("店铺logo及手持身份证");
            tv11.setText("点击拍摄（店铺logo）");
            linIntroduction.setVisibility(View.VISIBLE);
            if (autType == 6) {//生活认证没有经营范围  营业证件号
                linShopNameRange.setVisibility(View.GONE);
            }else {
                linShopNameRange.setVisibility(View.VISIBLE);
            }
            linTaxiLicense.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Clicks on the views with these ids arrive here; only ids that match a case in the switch
     * below do anything.
     */
    @OnClick({2131296768, 2131297268, 2131296922, 2131296923, 2131296919, 2131296920, 2131296921, 2131296765,
            2131296766, 2131296763, 2131296764, 2131296845, 2131296767, 2131296405, 2131296925})
    public void onClick(View v) {
        // Every click re-reads all inputs, so the submit case always checks the current text. The
        // location comes from the label, untrimmed, as set by the point picker.
        true_name = etName.getText().toString().trim();
        idcard = etId.getText().toString().trim();
        car_number = etCar_name.getText().toString().trim();
        business_card = etBusiness_card.getText().toString().trim();
        introduction = etIntroduction.getText().toString().trim();
        store_name = etStore_name.getText().toString().trim();
        jingying_range = etJingying_range.getText().toString().trim();
        location = tvLocation.getText().toString();
        ali_number = etAlipay.getText().toString().trim();
        switch (v.getId()) {
            case R.id.butAuting:
                // These checks apply to every type and run in order; the first empty value shows
                // the same generic dialog without naming the field. For store types,
                // jiacard_front, xingcard_front and car_front are the licence, shop and logo
                // photos, so those photos are required too.
                if (TextUtils.isEmpty(idcard_front)) {
                    showDialog();
                    return;
                }
                if (TextUtils.isEmpty(idcard_back)) {
                    showDialog();
                    return;
                }
                if (TextUtils.isEmpty(true_name)) {
                    showDialog();
                    return;
                }
                if (TextUtils.isEmpty(idcard)) {
                    showDialog();
                    return;
                }
                if (TextUtils.isEmpty(pid)) {
                    showDialog();
                    return;
                }
                if (TextUtils.isEmpty(cid)) {
                    showDialog();
                    return;
                }
                if (TextUtils.isEmpty(aid)) {
                    showDialog();
                    return;
                }
                if (TextUtils.isEmpty(jiacard_front)) {
                    showDialog();
                    return;
                }
                if (TextUtils.isEmpty(xingcard_front)) {
                    showDialog();
                    return;
                }
                if (TextUtils.isEmpty(car_front)) {
                    showDialog();
                    return;
                }
                if (TextUtils.isEmpty(idcard_hand)) {
                    showDialog();
                    return;
                }
                if (TextUtils.isEmpty(true_head)) {
                    showDialog();
                    return;
                }
                // Extra requirements by type: types 1 and 4 need a plate number and a taxi-licence
                // photo, type 3 needs four text fields, type 6 needs two, and type 5 has no extra
                // checks.
                if (autType == 1 || autType == 4) {
                    if (TextUtils.isEmpty(car_number)) {
                        showDialog();
                        return;
                    }
                    if (TextUtils.isEmpty(taxi_license)) {
                        showDialog();
                        return;
                    }
                } else if (autType == 3) {
                    if (TextUtils.isEmpty(business_card)) {
                        showDialog();
                        return;
                    }
                    if (TextUtils.isEmpty(introduction)) {
                        showDialog();
                        return;
                    }
                    if (TextUtils.isEmpty(store_name)) {
                        showDialog();
                        return;
                    }
                    if (TextUtils.isEmpty(jingying_range)) {
                        showDialog();
                        return;
                    }
                } else if (autType == 6) {
                    if (TextUtils.isEmpty(business_card)) {
                        showDialog();
                        return;
                    }
                    if (TextUtils.isEmpty(introduction)) {
                        showDialog();
                        return;
                    }
                }
                // autType and mUrl were both fixed in initView, so the payload branch and the
                // endpoint agree.
                postUpdateExamine(autType, mUrl);
                break;
            // Request codes 2, 3 and 4 match the province, city and district cases in
            // onActivityResult. RegionActivity receives the parent id, which is empty for the
            // province level.
            case R.id.linAutingArea0:
                type = "p";
                startActivityForResult(new Intent(this, RegionActivity.class).putExtra("type", type).putExtra("id", ""), 2);
                break;
            case R.id.linAutingArea1:
                if (TextUtils.isEmpty(pid)) {
                    showMessage("请选择省");
                    return;
                }
                type = "c";
                startActivityForResult(new Intent(this, RegionActivity.class).putExtra("type", type).putExtra("id", pid), 3);
                break;
            case R.id.linAutingArea2:
                if (TextUtils.isEmpty(cid)) {
                    showMessage("请选择市");
                    return;
                }
                type = "a";
                startActivityForResult(new Intent(this, RegionActivity.class).putExtra("type", type).putExtra("id", cid), 4);
                break;
            // Codes 0 to 7 are slot numbers that travel through the picker and the upload
            // unchanged. setUI uses the same number to choose which URL field and which image view
            // receive the result.
            case R.id.ivAutingId0:
                openFallery(0);
                break;
            case R.id.qivHeadImage:
                openFallery(1);
                break;
            case R.id.ivAutingDriver0:
                openFallery(2);
                break;
            case R.id.ivAutingDriver1:
                openFallery(3);
                break;
            case R.id.ivAutingCar0:
                openFallery(4);
                break;
            case R.id.ivAutingCar1:
                openFallery(5);
                break;
            case R.id.ivAutingFace:
                openFallery(6);
                break;
            case R.id.ivTaxiLicense:
                openFallery(7);
                break;
            case R.id.linAutingLocation:
                // The point picker answers with resultCode 9; its lat, lng and address are what
                // postUpdateExamine sends as the location.
                startActivityForResult(new Intent(this, PoiActivity.class), 9);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a single "fill in everything" message with a confirm button that closes it. The window
     * is then centred horizontally and shifted 100 px upward.
     */
    public void showDialog() {
        IAlertDialog dialog = new IAlertDialog(this, IAlertDialog.LayoutStyle.DIALOG_FILL_IN, Gravity.CENTER);
        dialog.setMessage("请将信息填写完整！");
        TextView textView = (TextView) dialog.findViewById(R.id.tv_tips_dialog_confirm);
        textView.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            layoutParams.y = -100;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * Lets the user pick or shoot one image. Images of 100 KB or more are compressed and output as
     * PNG. The request code comes back unchanged in onActivityResult as the slot number.
     */
    public void openFallery(int requestCode) {
        PictureSelector.create(AutingActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)//最大图片选择数量
                .isCamera(true)
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .imageFormat(PictureMimeType.PNG)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(requestCode);
    }

    /**
     * Uploads the local file in the "file" part, and also sends its path in the form map. A code
     * of 100 means success: data holds the stored URL, which setUI records. Any other code shows
     * the server message and leaves the slot unchanged, so the user can pick again.
     */
    public void postUploadFile(String filepath, int requestCode) {
        Log.e("zzdc", "file = " + filepath);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("file", filepath);
        postDataWithFile(map, "file", new File(filepath), new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    setUI(response.body().data.toString(), requestCode);
                } else {
                    showMessage(response.body().msg);
                }
            }
        });
    }


    /**
     * Unknown codes are ignored. For example, picking for ivAutingCar1 gives code 5, so
     * idcard_hand is set and the image appears in ivCar1.
     */
    public void setUI(String url, int requestCode) {
        switch (requestCode) {
            case 0:
                idcard_front = url;
                setImg(ivId0, idcard_front);
                break;
            case 1:
                idcard_back = url;
                // ivId1 is the view bound to qivHeadImage, so the idcard_back upload is displayed
                // there.
                setImg(ivId1, idcard_back);
                break;
            case 2:
                jiacard_front = url;
                setImg(ivDriver0, jiacard_front);
                break;
            case 3:
                xingcard_front = url;
                setImg(ivDriver1, xingcard_front);
                break;
            case 4:
                car_front = url;
                setImg(ivCar0, car_front);
                break;
            case 5:
                idcard_hand = url;
                setImg(ivCar1, idcard_hand);
                break;
            case 6:
                true_head = url;
                setImg(ivFace, true_head);
                break;
            case 7:
                taxi_license = url;
                setImg(ivTaxiLicense, taxi_license);
                break;
        }
    }

    /**
     * Loads the URL with a centre crop and shows the default certification image while loading.
     */
    public void setImg(QMUIRadiusImageView iv, String url) {
        Glide.with(this).load(url)
                .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                .apply(new RequestOptions().placeholder(R.drawable.ic_defalut_aut))
                .into(iv);
    }

    /**
     * The common keys are always sent, with sex fixed as one value and express_type set to the
     * type number. Each type branch adds its own keys. Fields the form never filled go in as null.
     * Type 6 sends the business number under business_license instead of business_card and sends
     * no store_name.
     */
    public void postUpdateExamine(int type, String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pid", pid);
        map.put("cid", cid);
        map.put("aid", aid);
        map.put("true_name", true_name);
        map.put("true_head", true_head);
        map.put("sex", "男");
        map.put("idcard", idcard);
        map.put("idcard_hand", idcard_hand);
        map.put("idcard_front", idcard_front);
        map.put("idcard_back", idcard_back);
        map.put("ali_number", ali_number);
        map.put("jiacard_front", jiacard_front);
        map.put("xingcard_front", xingcard_front);
        map.put("car_front", car_front);
        map.put("express_type", String.valueOf(type));
        if (type == 1) {//1 司机 2 商铺 3 超市 4 跑腿 5 叫餐
            map.put("car_profile", car_profile);
            map.put("car_number", car_number);
            map.put("car_persons", car_persons);
            map.put("car_brand", car_brand);//车辆品牌
            map.put("taxi_operation", taxi_license);//道路运营证
        } else if (type == 3 || type == 5) {
            map.put("jingying_range", jingying_range);
            map.put("introduction", introduction);
            map.put("introduction_images", introduction_images);
            map.put("location", location);
            map.put("location_lat", location_lat);
            map.put("location_lng", location_lng);
            map.put("store_name", store_name);
            map.put("business_card", business_card);//营业证件号

        } else if (type == 4) {
            map.put("car_profile", car_profile);
            map.put("car_number", car_number);
            map.put("car_persons", car_persons);
            map.put("car_brand", car_brand);//车辆品牌
            map.put("taxi_operation", taxi_license);//道路运营证
        } else if (type == 6) {//生活认证
            map.put("introduction", introduction);
            map.put("location", location);
            map.put("location_lat", location_lat);
            map.put("location_lng", location_lng);
            map.put("introduction_images", introduction_images);
            map.put("business_license", business_card);//营业证件号
            //生活认证没有门店名称store_name
        }
        // On code 100 the driver info is loaded next; the server message is shown whether or not
        // the submit succeeded.
        postData(url, map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    getDriverinfo();
                }
                showMessage(response.body().msg);
            }
        });
    }

    /**
     * Posts the saved token. On code 100 the returned type is mapped to a title string stored in
     * title, and the screen is replaced by AutStatusActivity with isLogin set to 1 and the parsed
     * data. Any other code only shows the message.
     */
    public void getDriverinfo() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", getToken());
        postData("/driver/getDriverInfo", map, new StringCallbackDialog(AutingActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                DriverInfoData data = GsonUtils.gsonIntance().gsonToBean(response.body(), DriverInfoData.class);
                if (data.getCode() == 100) {
                    switch (data.getData().getType()) {
                        case 1:
                            title = "司机认证";
                            break;
                        case 2:
                            title = "商铺认证";
                            break;
                        case 3:
                            title = "超市认证";
                            break;
                        case 4:
                            title = "跑腿认证";
                            break;
                        case 5:
                            title = "叫餐认证";
                            break;
                        case 6:
                            title = "生活认证";
                            break;
                        default:
                            break;
                    }
                    // finish() only marks the activity for closing, so the startActivity call
                    // below still runs and this form is not left in the back stack.
                    finish();
                    Bundle b = new Bundle();
                    b.putInt("isLogin", 1);
                    b.putSerializable("driver", data);
                    startActivity(new Intent(AutingActivity.this, AutStatusActivity.class).putExtras(b));
                } else {
                    showMessage(data.getMsg());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data means the picker returned nothing, for example when it was cancelled, so
        // nothing changes.
        if (data != null) {
            // resultCode 1 comes from RegionActivity, and the request code tells which level was
            // picked.
            if (resultCode == 1) {//地址选择
                switch (requestCode) {
                    case 2:
                        pid = data.getStringExtra("id");
                        proName = data.getStringExtra("name");
                        tvArea0.setText(proName);
                        break;
                    case 3:
                        cid = data.getStringExtra("id");
                        cityName = data.getStringExtra("name");
                        tvArea1.setText(cityName);
                        break;
                    case 4:
                        aid = data.getStringExtra("id");
                        counyName = data.getStringExtra("name");
                        tvArea2.setText(counyName);
                        break;
                    default:
                        break;
                }
            } else if (resultCode == 9) {
                //选点 回调
                location_lat = data.getStringExtra("lat");
                location_lng = data.getStringExtra("lng");
                location = data.getStringExtra("address");
                // lat and lng are stored as strings and sent as-is by postUpdateExamine for types
                // 3, 5 and 6.
                tvLocation.setText(location);
                Log.e("bangzhu", "  lat = " + location_lat + "  lng = " + location_lng + "   address = " + location + "   city = " + data.getStringExtra("cityName"));
            } else {
                // Any other result code is treated as a picture-selector result, and only the
                // first item is used. For example, request code 3 from ivAutingDriver1 is uploaded
                // and then stored by setUI case 3. An empty path shows an error and uploads
                // nothing.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                String image_path = selectList.get(0).getPath();
                if (!TextUtils.isEmpty(image_path)) {
                    postUploadFile(image_path, requestCode);
                } else {
                    showMessage("选择图片出错，请重试!");
                }
            }

        }
    }

}
