/*
 * Shows one received red packet, read from the intent's serializable extra. initData loads the
 * sender's head image through Glide, using the default order image if the load fails. It then sets
 * the phone, title, amount and fee texts, and puts the yuan sign before both money values.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.RedPacketBean;

/**
 * 红包详情: shows the red packet of the "red_packet" extra (a RedPacketBean): sender, title, amount
 * and fee.
 */
public class ReceiveRedPacketActivity extends BaseActivity {

    @Override
    public int setCotentLayout() {
        return R.layout.activity_receive_red_packet;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("红包详情");
    }

    @Override
    public void initData() {
        // The screen that opens this one must put the bean under this exact key.
        RedPacketBean data = (RedPacketBean) getIntent().getSerializableExtra("red_packet");
        QMUIRadiusImageView qivHead = findViewById(R.id.qivRedPacketHead);
        // The error drawable is shown only when the head image fails to load; no placeholder is
        // set while it is loading.
        Glide.with(this).load(data.getHeadimg()).apply(new RequestOptions().error(R.drawable.order_img_default)).into(qivHead);
        ((TextView) findViewById(R.id.tvRedPacketPhone)).setText(data.getPhone());
        ((TextView) findViewById(R.id.tvRedPacketTitle)).setText(data.getTitle());
        ((TextView) findViewById(R.id.tvRedPacketPrice)).setText("¥" + data.getPrice());
        ((TextView) findViewById(R.id.tvRedPacketFee)).setText("手续费 ¥" + data.getFee());
    }
}
