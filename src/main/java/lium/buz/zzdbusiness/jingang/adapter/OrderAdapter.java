/*
 * Binds order rows: the avatar of the first user in the order's user list, a service label chosen
 * by order type, the status text and its colour, the order id, a time, and pickup and destination
 * addresses. The destination line is hidden when there is no target address.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.OrderListResultBean;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;

public class OrderAdapter extends BaseAdapter<OrderListResultBean> {

    private int type;

    public OrderAdapter(Context context,int type) {
        super(context);
        this.type = type;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        QMUIRadiusImageView qivItemMx = (QMUIRadiusImageView) holder.getView(R.id.qivItemMx);
        TextView tvItemMxCar = (TextView) holder.getView(R.id.tvItemMxCar);
        TextView tvItemMxStatus = (TextView) holder.getView(R.id.tvItemMxStatus);
        TextView tvItemMxNo = (TextView) holder.getView(R.id.tvItemMxNo);
        TextView tvItemMxTime = (TextView) holder.getView(R.id.tvItemMxTime);
        TextView tvItemMxAds0 = (TextView) holder.getView(R.id.tvItemMxAds0);
        TextView tvItemMxAds1 = (TextView) holder.getView(R.id.tvItemMxAds1);
        LinearLayout linItemMxTarget_ads = (LinearLayout) holder.getView(R.id.linItemMxTarget_ads);
        // get(0) requires each order to carry at least one user. If the image fails to load,
        // order_img_default is shown.
        Glide.with(mContext).load(mDataList.get(position).getUser_list().get(0).getHeadimg())
                .apply(new RequestOptions().error(R.drawable.order_img_default)).into(qivItemMx);

        // Types 1 to 5 each map to a label; any other type sets nothing, so a recycled row keeps
        // its previous label.
        switch (mDataList.get(position).getType()){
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
                tvItemMxCar.setText("超市或叫餐订单");
                break;
        }

        // Only the exact status name 违约金 gets the orange colour; every other status uses
        // color_333.
        if (TextUtils.equals(mDataList.get(position).getStatus_name(),"违约金")){
            tvItemMxStatus.setTextColor(mContext.getResources().getColor(R.color.color_ffa422));
        }else {
            tvItemMxStatus.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }
        tvItemMxStatus.setText(mDataList.get(position).getStatus_name());

        tvItemMxNo.setText(mDataList.get(position).getOrder_id());

        // If the creation time is null or empty, the receive time is shown instead.
        if (TextUtils.isEmpty(mDataList.get(position).getCreate_time())){
            tvItemMxTime.setText(mDataList.get(position).getReceive_time());
        }else{
            tvItemMxTime.setText(mDataList.get(position).getCreate_time());
        }

        tvItemMxAds0.setText(mDataList.get(position).getPlace_address());
        tvItemMxAds1.setText(mDataList.get(position).getTarget_address());
        // With no target address the destination row is hidden, so an order with only a pickup
        // address shows one address line.
        if (TextUtils.isEmpty(mDataList.get(position).getTarget_address())){
            linItemMxTarget_ads.setVisibility(View.GONE);
        }else{
            linItemMxTarget_ads.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_wallet_mx;
    }
}
