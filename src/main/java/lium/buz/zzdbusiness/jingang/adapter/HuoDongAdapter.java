/*
 * Binds activity coupon rows from HuodongData: image, name, formatted creation time, title,
 * introduction, ad name, validity range, and an amount whose unit depends on getIsyuan. The
 * receive flag picks the coupon background and the button label. The button passes a tap, with the
 * row position, to the registered listener only while the coupon is unclaimed; the claim itself is
 * handled in that listener.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.OnItemClickListener;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.bean.HuodongData;
import lium.buz.zzdbusiness.utils.DateUtil;

public class HuoDongAdapter extends BaseAdapter<HuodongData> {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HuoDongAdapter(Context context) {
        super(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {

        QMUIRadiusImageView qivItemHuodong = (QMUIRadiusImageView) holder.getView(R.id.qivItemHuodong);
        LinearLayout linItemHuodongYhq = (LinearLayout) holder.getView(R.id.linItemHuodongYhq);
        TextView tvItemHuodongName = (TextView) holder.getView(R.id.tvItemHuodongName);
        TextView tvItemHuodongCreate_time = (TextView) holder.getView(R.id.tvItemHuodongCreate_time);
        TextView tvItemHuodongTitle = (TextView) holder.getView(R.id.tvItemHuodongTitle);
        TextView tvItemHuodongIntroduction = (TextView) holder.getView(R.id.tvItemHuodongIntroduction);
        TextView tvItemHuodongMinus_money = (TextView) holder.getView(R.id.tvItemHuodongMinus_money);
        TextView tvItemHuodongTypes = (TextView) holder.getView(R.id.tvItemHuodongTypes);
        TextView tvItemHuodongAd_name = (TextView) holder.getView(R.id.tvItemHuodongAd_name);
        TextView tvItemHuodongTime = (TextView) holder.getView(R.id.tvItemHuodongTime);
        TextView tvItemHuodongReceive = (TextView) holder.getView(R.id.tvItemHuodongReceive);

        // If the image fails to load, ic_defalut_aut is shown instead.
        Glide.with(mContext).load(mDataList.get(position).getImage())
                .apply(new RequestOptions().error(R.drawable.ic_defalut_aut)).into(qivItemHuodong);
        tvItemHuodongName.setText(mDataList.get(position).getName());
        // Creation time shows both date and time, separated by three spaces.
        tvItemHuodongCreate_time.setText(DateUtil.getDateToString(mDataList.get(position).getCreate_time(),"yyyy-MM-dd   HH:mm"));
        tvItemHuodongTitle.setText(mDataList.get(position).getTitle());
        tvItemHuodongIntroduction.setText(mDataList.get(position).getIntroduction());
        tvItemHuodongAd_name.setText(mDataList.get(position).getAd_name());
        tvItemHuodongTime.setText(DateUtil.getDateToString(mDataList.get(position).getStart_time(),"yyyy-MM-dd")+"至"+DateUtil.getDateToString(mDataList.get(position).getEnd_time(),"yyyy-MM-dd"));
        // An isyuan value of 1 shows minus_money with 元 before the type text, so minus_money 5
        // shows "5" and "元"+types. Any other value shows the discount string with 折 before the
        // type text.
        if (mDataList.get(position).getIsyuan() == 1){
            tvItemHuodongMinus_money.setText(String.valueOf(mDataList.get(position).getMinus_money()));
            tvItemHuodongTypes.setText("元"+mDataList.get(position).getTypes());
        }else{
            tvItemHuodongMinus_money.setText(mDataList.get(position).getDiscount());
            tvItemHuodongTypes.setText("折"+mDataList.get(position).getTypes());
        }

        // A receive value of 1 greys the coupon and shows 已领取; any other value uses the normal
        // background and shows 立即领取.
        int receive = mDataList.get(position).getReceive();
        if (receive == 1){
            linItemHuodongYhq.setBackgroundResource(R.drawable.yhq_grey);
            tvItemHuodongReceive.setText("已领取");
        }else{
            linItemHuodongYhq.setBackgroundResource(R.drawable.yhq);
            tvItemHuodongReceive.setText("立即领取");
        }

        // receive is captured when the row is bound, so the row must be rebound after a claim to
        // change its state. Only exactly 0 fires the listener, so a value other than 0 or 1 shows
        // 立即领取 but ignores taps.
        tvItemHuodongReceive.setOnClickListener(view -> {
            if (receive==0){
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(view,position);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_huodong;
    }
}
