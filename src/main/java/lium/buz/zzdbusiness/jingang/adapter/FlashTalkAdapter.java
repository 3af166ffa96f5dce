/*
 * Binds order records to rows showing the first user's avatar, type and status names, order id,
 * creation time and addresses. The start address text is set on every row. The destination row
 * appears only when a target address is present.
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
import lium.buz.zzdbusiness.jingang.bean.FlashTalkData;

public class FlashTalkAdapter extends BaseAdapter<FlashTalkData> {

    public FlashTalkAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        QMUIRadiusImageView ivIcon = holder.getView(R.id.qivItemMx);
        TextView tvType = holder.getView(R.id.tvItemMxCar);
        TextView tvStatus = holder.getView(R.id.tvItemMxStatus);
        TextView tvNo = holder.getView(R.id.tvItemMxNo);
        TextView tvPublish = holder.getView(R.id.tvItemMxTime);
        TextView tvStart = holder.getView(R.id.tvItemMxAds0);
        TextView tvEnd = holder.getView(R.id.tvItemMxAds1);
        LinearLayout linTarget = holder.getView(R.id.linItemMxTarget_ads);

        // Each item's user list needs at least one entry, since get(0) throws on an empty list.
        // The placeholder shows while the avatar loads, and a default head shows on error.
        Glide.with(mContext).load(mDataList.get(position).getUser_list().get(0).getHeadimg()).apply(new RequestOptions().placeholder(R.drawable.image_placeholder).error(R.drawable.icon_talk_head_defalut)).into(ivIcon);
        tvType.setText(mDataList.get(position).getType_name());
        tvStatus.setText(mDataList.get(position).getStatus_name());
        tvNo.setText(mDataList.get(position).getOrder_id());
        // create_time is displayed exactly as received, with no DateUtil formatting.
        tvPublish.setText(mDataList.get(position).getCreate_time());
        tvStart.setText(mDataList.get(position).getPlace_address());

        // TextUtils.isEmpty treats null and empty alike, and either one hides the destination row.
        // The end text is written only when the row is shown.
        if (TextUtils.isEmpty(mDataList.get(position).getTarget_address())) {
            linTarget.setVisibility(View.GONE);
        } else {
            linTarget.setVisibility(View.VISIBLE);
            tvEnd.setText(mDataList.get(position).getTarget_address());
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.item_wallet_mx;
    }

}
