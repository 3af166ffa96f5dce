/*
 * Fetches the driver's check info from "/driver/getDriverCheckInfo" and shows its location,
 * introduction and car photo. setUI also keeps four image URLs from the response, which onClick
 * forwards as intent extras when the type row is tapped, opening JianjieZizhiActivity to show
 * them. Only responses with code 100 update the screen.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.HashMap;
import java.util.Map;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.DriverCheckInfoData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;

public class JianjieActivity extends BaseActivity {
    @BindView(R.id.qivJianjieLogo)
    QMUIRadiusImageView qivJLogo;
    @BindView(R.id.tvJianjieAds)
    TextView tvAds;
    @BindView(R.id.tvJianjieIntroduction)
    TextView tvIntroduction;

    /**
     * All four URLs stay null until a successful response arrives, so a tap before then passes
     * null extras.
     */
    private String jiacard_front, xingcard_front, car_front, idcard_hand;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_jianjie;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("商户简介");
    }

    @Override
    public void initData() {
        getDriverCheckInfo();
    }

    @OnClick(R.id.tvJianjieType)
    public void onClick() {
        // These extra keys must match the ones JianjieZizhiActivity reads in its initView.
        startActivity(new Intent(this, JianjieZizhiActivity.class)
                .putExtra("jiacard_front", jiacard_front)
                .putExtra("xingcard_front", xingcard_front)
                .putExtra("car_front", car_front)
                .putExtra("idcard_hand", idcard_hand));
    }

    private void setUI(DriverCheckInfoData dataInfo) {
        jiacard_front = dataInfo.getJiacard_front();
        xingcard_front = dataInfo.getXingcard_front();
        car_front = dataInfo.getCar_front();
        idcard_hand = dataInfo.getIdcard_hand();
        tvAds.setText(dataInfo.getLocation());
        tvIntroduction.setText(dataInfo.getIntroduction());
        // The car front photo serves as the logo here and is also passed on as one of the four
        // qualification images.
        Glide.with(this).load(dataInfo.getCar_front()).apply(new RequestOptions().error(R.drawable.ic_defalut_aut)).into(qivJLogo);
    }

    /**
     * 获取司机审批资料
     */
    private void getDriverCheckInfo() {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("", "");
        postData("/driver/getDriverCheckInfo", mMap, new DialogCallback<ResponseBean<DriverCheckInfoData>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<DriverCheckInfoData>> response) {
                // Any code other than 100 is ignored, leaving the text views empty and the stored
                // URLs null.
                if (response.body().code == 100) {
                    setUI(response.body().data);
                }
            }
        });
    }
}
