/*
 * Binds each WalletMxData record to an item_wallet_mx row. The row shows an avatar, a service
 * label picked from the numeric type, a payment state, the order id, a formatted creation time and
 * one or two addresses. There is no click handling; every value is read straight from the
 * inherited data list at the bound position.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.bean.WalletMxData;
import lium.buz.zzdbusiness.utils.DateUtil;

public class WalletMxAdapter extends BaseAdapter<WalletMxData> {

    public WalletMxAdapter(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindItemHolder(ViewHolder holder, final int position) {
        QMUIRadiusImageView qivItemMx = holder.getView(R.id.qivItemMx);
        TextView tvItemMxCar = holder.getView(R.id.tvItemMxCar);
        TextView tvItemMxStatus = holder.getView(R.id.tvItemMxStatus);
        TextView tvItemMxNo = holder.getView(R.id.tvItemMxNo);
        TextView tvItemMxTime = holder.getView(R.id.tvItemMxTime);
        TextView tvItemMxAds0 = holder.getView(R.id.tvItemMxAds0);
        TextView tvItemMxAds1 = holder.getView(R.id.tvItemMxAds1);
        LinearLayout linItemMxTarget_ads = holder.getView(R.id.linItemMxTarget_ads);
        // If the avatar fails to load, Glide shows order_img_default instead.
        Glide.with(mContext).load(mDataList.get(position).getHeadimg()).apply(new RequestOptions().error(R.drawable.order_img_default)).into(qivItemMx);
        // Types 1 to 5 map to the taxi, designated driver, carpool, errand and supermarket labels.
        // Any other value sets no text, so this bind leaves tvItemMxCar unchanged.
        switch (mDataList.get(position).getType()) {
            case 1:
                tvItemMxCar.setText("出租车");
                break;
            case 2:
                tvItemMxCar.setText("代个驾");
                break;
            case 3:
                tvItemMxCar.setText("拼个车");
                break;
            case 4:
                tvItemMxCar.setText("跑腿");
                break;
            case 5:
                tvItemMxCar.setText("超市");
                break;
        }
        // Only status 9 reads as awaiting payment; every other status, 0 included, is shown as
        // paid.
        if (mDataList.get(position).getStatus() == 9) {
            tvItemMxStatus.setText("待支付");
        } else {
            tvItemMxStatus.setText("已支付");
        }
        tvItemMxNo.setText(mDataList.get(position).getOrder_id());
        // Formats the time to the second, unlike the minute precision used by the other adapters
        // here.
        tvItemMxTime.setText(DateUtil.getDateToString(mDataList.get(position).getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
        tvItemMxAds0.setText(mDataList.get(position).getPlace_address());
        // An empty or null target address hides the whole second address row. Otherwise the row is
        // made visible again and filled, so a recycled row that was hidden for an earlier order
        // reappears.
        if (TextUtils.isEmpty(mDataList.get(position).getTarget_address())) {
            linItemMxTarget_ads.setVisibility(View.GONE);
        } else {
            linItemMxTarget_ads.setVisibility(View.VISIBLE);
            tvItemMxAds1.setText(mDataList.get(position).getTarget_address());
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_wallet_mx;
    }
}
