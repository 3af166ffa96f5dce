/*
 * Shows four qualification images whose URLs come from the intent extras set by JianjieActivity.
 * initView reads all four extras and loads each into its own image view with Glide, using
 * ic_defalut_aut as the error image, so initData has nothing left to fetch.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;

public class JianjieZizhiActivity extends BaseActivity {
    @BindView(R.id.qivZizhi0)
    QMUIRadiusImageView qiv0;
    @BindView(R.id.qivZizhi1)
    QMUIRadiusImageView qiv1;
    @BindView(R.id.qivZizhi2)
    QMUIRadiusImageView qiv2;
    @BindView(R.id.qivZizhi3)
    QMUIRadiusImageView qiv3;
    private String jiacard_front;
    private String xingcard_front;
    private String car_front;
    private String idcard_hand;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_zizhi;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("商户资质");
        // These keys must match the ones JianjieActivity puts on the intent; an extra that was
        // never set reads as null.
        jiacard_front = getIntent().getStringExtra("jiacard_front");
        xingcard_front = getIntent().getStringExtra("xingcard_front");
        car_front = getIntent().getStringExtra("car_front");
        idcard_hand = getIntent().getStringExtra("idcard_hand");
        // Views map in order: qiv0 to jiacard_front, qiv1 to xingcard_front, qiv2 to car_front and
        // qiv3 to idcard_hand.
        Glide.with(this).load(jiacard_front).apply(new RequestOptions().error(R.drawable.ic_defalut_aut)).into(qiv0);
        Glide.with(this).load(xingcard_front).apply(new RequestOptions().error(R.drawable.ic_defalut_aut)).into(qiv1);
        Glide.with(this).load(car_front).apply(new RequestOptions().error(R.drawable.ic_defalut_aut)).into(qiv2);
        Glide.with(this).load(idcard_hand).apply(new RequestOptions().error(R.drawable.ic_defalut_aut)).into(qiv3);
    }

    /**
     * Every value this screen needs already arrives with the intent and is loaded in initView, so
     * there is no request here.
     */
    @Override
    public void initData() {
    }

    @OnClick({R.id.qivZizhi0, R.id.qivZizhi1, R.id.qivZizhi2, R.id.qivZizhi3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qivZizhi0:
                break;
            case R.id.qivZizhi1:
                break;
            case R.id.qivZizhi2:
                break;
            case R.id.qivZizhi3:
                break;
            default:
                break;
        }
    }
}
