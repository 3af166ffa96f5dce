/*
 * Binds each member of an order's user list to a header row showing avatar, name, badge and status
 * view. BaseQuickAdapter inflates the row layout passed to super and calls convert once per item.
 * Members whose is_fride is 0 get a visible badge and plain green status text. Any other value
 * hides the badge and styles the status as a red panel. Taps on the status view reach the host
 * through the adapter's child-click callback.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.bean.OrderDetailData;

public class CarpoolHeaderAdapter extends BaseQuickAdapter<OrderDetailData.UserListBean, BaseViewHolder> {
    public CarpoolHeaderAdapter(@Nullable List<OrderDetailData.UserListBean> data) {
        super(R.layout.item_sfc_header_member2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailData.UserListBean item) {
        QMUIRadiusImageView headPortrait = helper.getView(R.id.qivItemPushHead);
        ImageView vip = helper.getView(R.id.ivItemPushUser);
        Glide.with(mContext).load(item.getHeadimg()).apply(new RequestOptions().error(R.drawable.ic_default_head)).into(headPortrait);
        helper.setText(R.id.tvName, item.getName());
        TextView tvStatus = helper.getView(R.id.tvStatus);
        // Only an exact 0 takes the badge branch. Both branches set text, background and colour,
        // so a reused row never keeps the other state.
        if (item.getIs_fride() == 0) {
            vip.setVisibility(View.VISIBLE);
            tvStatus.setText("已确认");
            tvStatus.setBackground(null);
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.green));
        } else {
            vip.setVisibility(View.GONE);
            tvStatus.setText("移出群组");
            tvStatus.setBackgroundResource(R.drawable.shape_red_panel_radius4);
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // Registers the status view for child clicks; the host decides what a tap does.
        helper.addOnClickListener(R.id.tvStatus);

    }
}
