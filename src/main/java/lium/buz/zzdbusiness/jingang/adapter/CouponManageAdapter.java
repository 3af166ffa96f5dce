/*
 * Renders coupons in a selectable management list, where each row's checkbox mirrors the item's
 * isCheck flag. The status code picks between the active layout and a used/expired layout. Status
 * 1 fills the active layout. Statuses 2 and 3 fill the second layout and differ only by its
 * background drawable. No click handling is set here, and isCheck is only read, so selection
 * changes must be made on the data and followed by a rebind.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.bean.CouponData;

public class CouponManageAdapter extends BaseAdapter<CouponData> {

    public CouponManageAdapter(Context context) {
        super(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        LinearLayout linCoupon0 = holder.getView(R.id.linItemCoupon0);
        LinearLayout linCoupon1 = holder.getView(R.id.linItemCoupon1);
        TextView tvMoney0 = holder.getView(R.id.tvItemCouponMoney);
        TextView tvType0 = holder.getView(R.id.tvItemCouponType);
        TextView tvAd0 = holder.getView(R.id.tvItemCouponAd);
        TextView tvTime0 = holder.getView(R.id.tvItemCouponTime);
        TextView tvMoney1 = holder.getView(R.id.tvItemCouponMoney1);
        TextView tvType1 = holder.getView(R.id.tvItemCouponType1);
        TextView tvAd1 = holder.getView(R.id.tvItemCouponAd1);
        TextView tvTime1 = holder.getView(R.id.tvItemCouponTime1);
        CheckBox checkBox = holder.getView(R.id.cbItemCoupon);

        // The checkbox is set in both directions so a recycled row cannot keep a previous item's
        // check state.
        if (mDataList.get(position).isCheck()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // Statuses other than 1, 2 and 3 leave both layouts and their texts untouched by this
        // call.
        switch (mDataList.get(position).getStatus()) {
            case 1:
                linCoupon0.setVisibility(View.VISIBLE);
                linCoupon1.setVisibility(View.GONE);
                tvMoney0.setText(mDataList.get(position).getMinus_money() + "");
                // The type view shows getTypes and the ad view shows getAd_name.
                tvType0.setText(mDataList.get(position).getTypes());
                tvAd0.setText(mDataList.get(position).getAd_name());
                tvTime0.setText(mDataList.get(position).getStart_time() + "至" + mDataList.get(position).getEnd_time());
                break;
            case 2:
                linCoupon0.setVisibility(View.GONE);
                linCoupon1.setVisibility(View.VISIBLE);
                // The background on the whole second layout is what tells status 2 apart from
                // status 3, which uses coupon_bg_ygq below.
                linCoupon1.setBackgroundResource(R.drawable.coupon_bg_ysy);
                tvMoney1.setText(mDataList.get(position).getMinus_money() + "");
                tvType1.setText(mDataList.get(position).getTypes());
                tvAd1.setText(mDataList.get(position).getAd_name());
                tvTime1.setText(mDataList.get(position).getStart_time() + "至" + mDataList.get(position).getEnd_time());
                break;
            case 3:
                linCoupon0.setVisibility(View.GONE);
                linCoupon1.setVisibility(View.VISIBLE);
                linCoupon1.setBackgroundResource(R.drawable.coupon_bg_ygq);
                tvMoney1.setText(mDataList.get(position).getMinus_money() + "");
                tvType1.setText(mDataList.get(position).getTypes());
                tvAd1.setText(mDataList.get(position).getAd_name());
                tvTime1.setText(mDataList.get(position).getStart_time() + "至" + mDataList.get(position).getEnd_time());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon_manage;
    }

}
