/*
 * Binds a ranking list in which each row shows a place marker, head image, name and two statistics
 * chosen by the type given to the constructor. The first three places use medal images, later
 * places show their number, and rows flagged is_user get a green tint. The divider under the last
 * row is hidden.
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
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.bean.RankData;

public class RankAdapter extends BaseAdapter<RankData.RankListBean> {
    /**
     * Selects which statistics and labels every row shows; fixed for the adapter's lifetime.
     */
    private int type;

    public RankAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    /**
     * Context.getColor needs API 23, so the NewApi lint check is suppressed; SetTextI18n covers
     * the concatenated texts.
     */
    @SuppressLint({"SetTextI18n", "NewApi"})
    @Override
    public void onBindItemHolder(ViewHolder holder, final int i) {
        LinearLayout linItem = (LinearLayout) holder.getView(R.id.linItemRank);
        QMUIRadiusImageView qivHead = (QMUIRadiusImageView) holder.getView(R.id.qivHead);
        ImageView ivPos = (ImageView) holder.getView(R.id.ivItemRankPos);
        TextView tvPos = (TextView) holder.getView(R.id.tvItemRankPos);
        TextView tvName = (TextView) holder.getView(R.id.tvItemRankName);
        TextView tvJuli = (TextView) holder.getView(R.id.tvItemRankToday_distance);
        TextView tvOrder = (TextView) holder.getView(R.id.tvItemRankOrder);
        TextView tvOrder_total = (TextView) holder.getView(R.id.tvItemRankType);
        View v = holder.getView(R.id.viewItemRank);
        // Both branches set a colour so that a reused row drops an earlier highlight.
        if (mDataList.get(i).getIs_user() == 1) {
            linItem.setBackgroundColor(mContext.getColor(R.color.green_10));
        } else {
            linItem.setBackgroundColor(mContext.getColor(R.color.white));
        }
        // Rank comes from the list position, so the list must already be in ranking order. Rows 0
        // to 2 swap the number for a medal image; for example, position 3 shows "4".
        if (i == 0) {
            tvPos.setVisibility(View.GONE);
            ivPos.setVisibility(View.VISIBLE);
            ivPos.setImageResource(R.drawable.pm1);
        } else if (i == 1) {
            tvPos.setVisibility(View.GONE);
            ivPos.setVisibility(View.VISIBLE);
            ivPos.setImageResource(R.drawable.pm2);
        } else if (i == 2) {
            tvPos.setVisibility(View.GONE);
            ivPos.setVisibility(View.VISIBLE);
            ivPos.setImageResource(R.drawable.pm3);
        } else {
            tvPos.setVisibility(View.VISIBLE);
            ivPos.setVisibility(View.GONE);
            tvPos.setText(String.valueOf(i + 1));
        }
        Glide.with(mContext).load(mDataList.get(i).getHeadimg()).apply(new RequestOptions().error(R.drawable.ic_default_head)).into(qivHead);
        tvName.setText(mDataList.get(i).getName());
        // Types 1 and 4 show online time with the day's order count. Types 3 and 5 show num in the
        // first line with the order count. Type 6 shows online time and puts num in the large
        // number under the 今日核销 label.
        switch (type) {
            case 1:
                tvJuli.setText("今日在线时长  " + mDataList.get(i).getToday_time());
                tvOrder.setText(String.valueOf(mDataList.get(i).getToday_order_total()));
                tvOrder_total.setText("今日接单");
                break;
            case 3:
                tvJuli.setText("今日核销数量" + mDataList.get(i).getNum());
                tvOrder.setText(String.valueOf(mDataList.get(i).getToday_order_total()));
                tvOrder_total.setText("今日接单");
                break;
            case 4:
                tvJuli.setText("今日在线时长  " + mDataList.get(i).getToday_time());
                tvOrder.setText(String.valueOf(mDataList.get(i).getToday_order_total()));
                tvOrder_total.setText("今日接单");
                break;
            case 5:
                tvJuli.setText("今日核销数量  " + mDataList.get(i).getNum());
                tvOrder.setText(String.valueOf(mDataList.get(i).getToday_order_total()));
                tvOrder_total.setText("今日接单");
                break;
            case 6:
                tvJuli.setText("今日在线时长  " + mDataList.get(i).getToday_time());
                tvOrder.setText(String.valueOf(mDataList.get(i).getNum()));
                tvOrder_total.setText("今日核销");
                break;
        }
        // Only the last row hides the divider; for example, ten rows hide it only at position 9.
        if (i == mDataList.size() - 1) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_rank;
    }
}
