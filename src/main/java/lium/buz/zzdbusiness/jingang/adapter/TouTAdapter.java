/*
 * Binds each TouTBean in the inherited data list to an item_find row. Each row shows the title,
 * the formatted creation time, the view count, the cover image, the comment and like counts, and a
 * like icon chosen by the ulike flag. Taps on the like area and the comment area both go to one
 * optional OnItemClickListener with the row position. The listener tells the two apart by the
 * clicked view it receives.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import lium.buz.zzdbusiness.jingang.bean.TouTBean;
import lium.buz.zzdbusiness.utils.DateUtil;

public class TouTAdapter extends BaseAdapter<TouTBean> {
    /**
     * Optional and null until setOnItemClickListener is called. Both click handlers check it, so
     * taps before then do nothing.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public TouTAdapter(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindItemHolder(ViewHolder holder, final int position) {
        QMUIRadiusImageView qivItemFind = holder.getView(R.id.qivItemFind);
        ImageView ivItemFindZan = holder.getView(R.id.ivItemFindZan);
        TextView tvItemFindTitle = holder.getView(R.id.tvItemFindTitle);
        TextView tvItemFindTime = holder.getView(R.id.tvItemFindTime);
        TextView tvItemFindSee = holder.getView(R.id.tvItemFindSee);
        TextView tvItemFindComment = holder.getView(R.id.tvItemFindComment);
        TextView tvItemFindZan = holder.getView(R.id.tvItemFindZan);
        LinearLayout linItemFindComment = holder.getView(R.id.linItemFindComment);
        LinearLayout linItemFindZan = holder.getView(R.id.linItemFindZan);
        tvItemFindTitle.setText(mDataList.get(position).getName());
        // Creation time goes through DateUtil with a pattern that puts three spaces between the
        // date and the time.
        tvItemFindTime.setText(DateUtil.getDateToString(mDataList.get(position).getCreate_time(), "yyyy-MM-dd   HH:mm"));
        // Wraps the look count in the view-count wording, so a look of 12 gives 浏览12次.
        tvItemFindSee.setText("浏览" + mDataList.get(position).getLook() + "次");
        // Glide loads the images value into the rounded view and uses ic_defalut_aut if loading
        // fails.
        Glide.with(mContext).load(mDataList.get(position).getImages()).apply(new RequestOptions().error(R.drawable.ic_defalut_aut)).into(qivItemFind);
        tvItemFindComment.setText(mDataList.get(position).getComment() + "");
        tvItemFindZan.setText(mDataList.get(position).getLike_num() + "");
        // Only ulike equal to 1 shows the filled ic_gooded icon; any other value shows ic_good.
        if (mDataList.get(position).getUlike() == 1) {
            ivItemFindZan.setImageResource(R.drawable.ic_gooded);
        } else {
            ivItemFindZan.setImageResource(R.drawable.ic_good);
        }
        // The like and comment areas share one callback. The view passed on is the clicked
        // LinearLayout, which is the only thing that separates a like tap from a comment tap.
        linItemFindZan.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        linItemFindComment.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_find;
    }
}
