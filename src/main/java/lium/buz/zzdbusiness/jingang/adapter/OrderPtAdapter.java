/*
 * Binds order records into rows of the item_wallet_mx layout, each showing a head image, type
 * label, status text, order number, a time, and pickup and drop-off addresses. The drop-off line
 * is hidden when the order has no target address.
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
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.bean.OrderData;

public class OrderPtAdapter extends BaseAdapter<OrderData> {
    public OrderPtAdapter(Context context) {
        super(context);
    }
    @Override
    public void onBindItemHolder(ViewHolder holder, int i) {
        QMUIRadiusImageView qivHead = (QMUIRadiusImageView) holder.getView(R.id.qivItemMx);//头像
        TextView tvCar = (TextView) holder.getView(R.id.tvItemMxCar);//订单类型
        TextView tvStatus = (TextView) holder.getView(R.id.tvItemMxStatus);//订单状态
        TextView tvNo = (TextView) holder.getView(R.id.tvItemMxNo);//订单号
        TextView tvTime = (TextView) holder.getView(R.id.tvItemMxTime);//订单时间
        TextView tvAds0 = (TextView) holder.getView(R.id.tvItemMxAds0);//上车
        TextView tvAds1 = (TextView) holder.getView(R.id.tvItemMxAds1);//下车
        LinearLayout linAds1 = (LinearLayout) holder.getView(R.id.linItemMxTarget_ads);//下车点
        // A failed head image load falls back to the default head drawable.
        Glide.with(mContext).load(mDataList.get(i).getHeadimg()).apply(new RequestOptions().error(R.drawable.ic_default_head)).into(qivHead);
//        1 代叫车（出租车）2代代驾3 拼车4跑腿5商超
        switch (mDataList.get(i).getType()) {
            case 1:
                tvCar.setText("出租车");
                break;
            case 2:
                tvCar.setText("代个驾");
                break;
            case 3:
                tvCar.setText("拼个车");
                break;
            case 4:
                tvCar.setText("跑腿");
                break;
            case 5:
                tvCar.setText("商超");
                break;
        }
//                        1 订单 未抢单 2 司机取消订单 3 订单已接单 7 订单已启动 9 订单已完成 10 已评价 11 订单已退款
        String msg = "";
        switch (mDataList.get(i).getStatus()) {
            case 1:
                msg = "未抢单";
                break;
            case 2:
                msg = "已取消";
                break;
            case 3:
                msg = "已接单";
                break;
            case 7:
                msg = "正在送货";
                break;
            case 9:
            case 10:
                msg = "已完成";
                break;
            case 11:
                msg = "已退款";
                break;
        }
        tvStatus.setText(msg);
        tvNo.setText(mDataList.get(i).getOrder_id());
        // The receive time is used only when the create time is null or empty; for example, an
        // order with create_time "" shows its receive time.
        if (TextUtils.isEmpty(mDataList.get(i).getCreate_time())) {
            tvTime.setText(mDataList.get(i).getReceive_time());
        } else {
            tvTime.setText(mDataList.get(i).getCreate_time());
        }
        tvAds0.setText(mDataList.get(i).getPlace_address());
        tvAds1.setText(mDataList.get(i).getTarget_address());
        // Both branches set visibility because a recycled row may have been hidden before.
        if (TextUtils.isEmpty(mDataList.get(i).getTarget_address())) {
            linAds1.setVisibility(View.GONE);
        } else {
            linAds1.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_wallet_mx;
    }
}
