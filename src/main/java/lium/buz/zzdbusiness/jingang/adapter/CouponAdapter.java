/*
 * Renders a user's coupon list, switching each card between an active layout and a used/expired
 * layout by the coupon's status code. Active cards (status 1) show amount, names, validity range
 * and a QR image that expands or collapses with the item's isShow flag. Statuses 2 and 3 share the
 * second layout and differ only in the label text. The host supplies an OnItemClickListener, which
 * receives taps on the use area with the bound position.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.OnItemClickListener;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.bean.CouponData;

public class CouponAdapter extends BaseAdapter<CouponData> {

    /**
     * Optional; while null, taps on the use area do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CouponAdapter(Context context) {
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
        LinearLayout linUse = holder.getView(R.id.linItemCouponUse);
        ImageView ivArrow = holder.getView(R.id.ivItemCoupon);
        ImageView ivQrcode = holder.getView(R.id.ivItemCouponQrcode);
        LinearLayout linTop = holder.getView(R.id.linItemCouponTop);
        TextView tvMoney1 = holder.getView(R.id.tvItemCouponMoney1);
        TextView tvType1 = holder.getView(R.id.tvItemCouponType1);
        TextView tvAd1 = holder.getView(R.id.tvItemCouponAd1);
        TextView tvTime1 = holder.getView(R.id.tvItemCouponTime1);
        TextView tvCoupon1 = holder.getView(R.id.tvItemCoupon1);

        // Only statuses 1, 2 and 3 are handled. Any other value matches no case, so this call sets
        // neither layout's visibility nor its text.
        switch (mDataList.get(position).getStatus()) {
            case 1:
                linCoupon0.setVisibility(View.VISIBLE);
                linCoupon1.setVisibility(View.GONE);
                // Concatenating with an empty string passes text rather than a number; an int
                // given straight to setText is read as a resource id.
                tvMoney0.setText(mDataList.get(position).getMinus_money() + "");
                // Here the type view shows getAd_name and the ad view shows getTypes, the reverse
                // of the mapping in CouponManageAdapter.
                tvType0.setText(mDataList.get(position).getAd_name());
                tvAd0.setText(mDataList.get(position).getTypes());
                tvTime0.setText(mDataList.get(position).getStart_time() + "至" + mDataList.get(position).getEnd_time());
                Glide.with(mContext).load("http://" + mDataList.get(position).getQrcode()).apply(new RequestOptions().error(R.mipmap.default_image)).into(ivQrcode);
                // isShow drives the expanded state. True shows the up arrow and the QR code; false
                // shows the down arrow with the QR hidden.
                if (mDataList.get(position).isShow()) {
                    ivArrow.setImageResource(R.drawable.ico_more_up);
                    ivQrcode.setVisibility(View.VISIBLE);
                } else {
                    ivArrow.setImageResource(R.drawable.ico_more_down);
                    ivQrcode.setVisibility(View.GONE);
                }
                break;
            case 2:
                linCoupon0.setVisibility(View.GONE);
                linCoupon1.setVisibility(View.VISIBLE);
                // Statuses 2 and 3 set the same top background and fill the same fields; only the
                // label text further down differs.
                linTop.setBackgroundResource(R.drawable.wallet_bg_coupon_ysy_top);
                tvMoney1.setText(mDataList.get(position).getMinus_money() + "");
                tvType1.setText(mDataList.get(position).getAd_name());
                tvAd1.setText(mDataList.get(position).getTypes());
                tvTime1.setText(mDataList.get(position).getStart_time() + "至" + mDataList.get(position).getEnd_time());
                tvCoupon1.setText("已使用");
                break;
            case 3:
                linCoupon0.setVisibility(View.GONE);
                linCoupon1.setVisibility(View.VISIBLE);
                linTop.setBackgroundResource(R.drawable.wallet_bg_coupon_ysy_top);
                tvMoney1.setText(mDataList.get(position).getMinus_money() + "");
                tvType1.setText(mDataList.get(position).getAd_name());
                tvAd1.setText(mDataList.get(position).getTypes());
                tvTime1.setText(mDataList.get(position).getStart_time() + "至" + mDataList.get(position).getEnd_time());
                tvCoupon1.setText("已过期");
                break;
        }
        // The listener is attached on every bind so it carries this row's position. It is
        // null-checked at tap time, so setOnItemClickListener may run after rows are bound.
        linUse.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon;
    }

}
