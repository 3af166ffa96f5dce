/*
 * Fills each row of a DiscountData list with the holder's head image, name, used and received
 * times formatted by DateUtil, the minus amount, type text, ad name and a validity range. No click
 * handling is attached, so the rows only display data.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.bean.DiscountData;
import lium.buz.zzdbusiness.utils.DateUtil;

public class HeXAdapter extends BaseAdapter<DiscountData> {

    public HeXAdapter(Context context) {
        super(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        QMUIRadiusImageView qivItemHex = (QMUIRadiusImageView) holder.getView(R.id.qivItemHex);
        TextView tvItemHexName = (TextView) holder.getView(R.id.tvItemHexName);
        TextView tvItemHexUsed_time = (TextView) holder.getView(R.id.tvItemHexUsed_time);
        TextView tvItemHexReceive_time = (TextView) holder.getView(R.id.tvItemHexReceive_time);
        TextView tvItemHexMoney = (TextView) holder.getView(R.id.tvItemHexMoney);
        TextView tvItemHexType = (TextView) holder.getView(R.id.tvItemHexType);
        TextView tvItemHexAd = (TextView) holder.getView(R.id.tvItemHexAd);
        TextView tvItemHexTime = (TextView) holder.getView(R.id.tvItemHexTime);

        // If the image fails to load, Glide shows ic_default_head in its place.
        Glide.with(mContext).load(mDataList.get(position).getHeadimg())
                .apply(new RequestOptions().error(R.drawable.ic_default_head)).into(qivItemHex);
        tvItemHexName.setText(mDataList.get(position).getName());
        // Used time shows only the clock part (HH:mm:ss), while receive time and the validity
        // range show only the date part (yyyy-MM-dd).
        tvItemHexUsed_time.setText(DateUtil.getDateToString(mDataList.get(position).getUsed_time(),"HH:mm:ss"));
        tvItemHexReceive_time.setText("领取时间"+DateUtil.getDateToString(mDataList.get(position).getReceive_time(),"yyyy-MM-dd"));
        // Concatenating with an empty string turns the amount into text, so setText receives a
        // String.
        tvItemHexMoney.setText(""+mDataList.get(position).getMinus_money());
        tvItemHexType.setText(mDataList.get(position).getTypes());
        tvItemHexAd.setText(mDataList.get(position).getAd_name());
        // The range reads as start date, then 至, then end date, each formatted yyyy-MM-dd.
        tvItemHexTime.setText(DateUtil.getDateToString(mDataList.get(position).getStart_time(),"yyyy-MM-dd")+"至"+DateUtil.getDateToString(mDataList.get(position).getEnd_time(),"yyyy-MM-dd"));

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_hex;
    }
}
