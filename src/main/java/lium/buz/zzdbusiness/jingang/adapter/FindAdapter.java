/*
 * Binds feed entries to rows showing cover image, title, formatted creation time, view count, and
 * comment and like counters. The like icon reflects whether the current user liked the entry. Taps
 * on the like area go to the host's OnItemClickListener with the row position. The adapter itself
 * never changes like data, so the host must update the item and rebind.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.OnItemClickListener;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.bean.JingDianBean;
import lium.buz.zzdbusiness.utils.DateUtil;

public class FindAdapter extends BaseAdapter<JingDianBean.DataBean> {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public FindAdapter(Context context) {
        super(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        QMUIRadiusImageView imageView = holder.getView(R.id.qivItemFind);
        ImageView ivZan = holder.getView(R.id.ivItemFindZan);
        TextView tvTitle = holder.getView(R.id.tvItemFindTitle);
        TextView tvTime = holder.getView(R.id.tvItemFindTime);
        TextView tvHot = holder.getView(R.id.tvItemFindSee);
        TextView tvComment = holder.getView(R.id.tvItemFindComment);
        TextView tvZan = holder.getView(R.id.tvItemFindZan);
        LinearLayout llZan = holder.getView(R.id.linItemFindZan);

        tvTitle.setText(mDataList.get(position).getName());
        // The time pattern has three spaces between the date and the time.
        tvTime.setText(DateUtil.getDateToString(mDataList.get(position).getCreate_time(), "yyyy-MM-dd   HH:mm"));
        tvHot.setText("浏览" + mDataList.get(position).getLook() + "次");
        Glide.with(mContext).load(mDataList.get(position).getImages()).apply(new RequestOptions().error(R.drawable.ic_defalut_aut)).into(imageView);
        // A zero comment count makes the counter INVISIBLE, which keeps its space in the row.
        if (mDataList.get(position).getComment() == 0) {
            tvComment.setVisibility(View.INVISIBLE);
        } else {
            tvComment.setVisibility(View.VISIBLE);
            tvComment.setText(mDataList.get(position).getComment() + "");
        }
        // A zero like count uses GONE instead, so the like text collapses. For example, like_num 0
        // shows only the icon, and like_num 7 shows the icon with 7.
        if (mDataList.get(position).getLike_num() == 0) {
            tvZan.setVisibility(View.GONE);
        } else {
            tvZan.setVisibility(View.VISIBLE);
            tvZan.setText(mDataList.get(position).getLike_num() + "");
        }
        // Only ulike 1 shows the liked icon; any other value shows the plain one.
        if (mDataList.get(position).getUlike() == 1) {
            ivZan.setImageResource(R.drawable.ic_gooded);
        } else {
            ivZan.setImageResource(R.drawable.ic_good);
        }

        // Only the like area is clickable here, and the listener is null-checked at tap time.
        llZan.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.item_find;
    }
}
