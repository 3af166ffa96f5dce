/*
 * Shows order members as avatar tiles. A badge appears for members whose is_fride is 0, and a
 * delete overlay appears when the item's isCheck flag is set. Taps on an avatar go to the host's
 * OnItemClickListener with the row position. The adapter never toggles isCheck, so the host must
 * change the flag and rebind for the overlay to update.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.OnItemClickListener;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.bean.OrderDetailData;

public class FreeDetailUserAdapter extends BaseAdapter<OrderDetailData.UserListBean> {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public FreeDetailUserAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        QMUIRadiusImageView headPortrait = holder.getView(R.id.qivItemPushHead);
        QMUIRadiusImageView delete = holder.getView(R.id.qivItemPushDel);
        ImageView vip = holder.getView(R.id.ivItemPushUser);

        Glide.with(mContext).load(mDataList.get(position).getHeadimg()).apply(new RequestOptions().error(R.drawable.ic_default_head)).into(headPortrait);
        if (mDataList.get(position).getIs_fride() == 0) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }
        // isCheck controls only the delete overlay; both branches set visibility so reused tiles
        // stay consistent.
        if (mDataList.get(position).isCheck()) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }
        // The click is attached to the avatar, not the overlay, so taps are reported the same way
        // in both states.
        headPortrait.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_free_detail_user;
    }
}
