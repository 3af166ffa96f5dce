/*
 * Read-only profile screen filled from the driver info held by the App singleton. initView sets
 * the back button and the title. initData loads the avatar, with a default-head image on error,
 * and fills in the name, car number and a region line.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.DriverInfoData;

public class DriverInfoActivity extends BaseActivity {


    @BindView(R.id.qivHead)
    QMUIRadiusImageView qivHead;
    @BindView(R.id.tvName)
    TextView  tvName;
    @BindView(R.id.tvNumber)
    TextView  tvNumber;
    @BindView(R.id.tvAddress)
    TextView  tvAddress;

    DriverInfoData.DataBean driverInfo;


    @Override
    public int setCotentLayout() {
        return R.layout.activity_channel_user_info;
    }


    @Override
    public void initView() {
        setIvBack();
        setTvTitle("个人信息");
    }


    @Override
    public void initData() {
        driverInfo = App.getInstance().getDriverInfo().getData();
        Glide.with(this).load(driverInfo.getHeadimg()).apply(new RequestOptions().error(R.drawable.ic_default_head)).into(qivHead);
        tvName.setText(driverInfo.getName());
        tvNumber.setText(driverInfo.getCar_number());
        StringBuilder builder = new StringBuilder();
        // Joins the address parts in order. Each append's argument is evaluated after the earlier
        // parts are in the builder, so a "-" is added only when something precedes it, and empty
        // parts are skipped. For example, province "A", city "" and area "C" give "A-C".
        builder.append(driverInfo.getProvince()).append(TextUtils.isEmpty(driverInfo.getCity())?"":(TextUtils.isEmpty(builder.toString())?driverInfo.getCity():("-"+driverInfo.getCity()))).append(TextUtils.isEmpty(driverInfo.getArea())?"":(TextUtils.isEmpty(builder.toString())?driverInfo.getArea():("-"+driverInfo.getArea())));
        tvAddress.setText(builder.toString());


    }


}
