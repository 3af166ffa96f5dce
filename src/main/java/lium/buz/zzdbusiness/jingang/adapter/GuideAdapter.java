/*
 * Binds each guide category row with its title, a message area shown or hidden by the item's
 * isShow flag, and a nested vertical list of the category's entries. Taps on the title row go to
 * the listener set through setOnItemClickListener, along with the row position. isShow is only
 * read here, so any change to it and the rebind that shows it happen in that listener's code. A
 * tap on a nested entry opens WebActivity with the entry's title and id, plus a table extra of 5.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.OnItemClickListener;
import lium.buz.zzdbusiness.jingang.activity.WebActivity;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.bean.GuideData;

public class GuideAdapter extends BaseAdapter<GuideData> {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GuideAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        RelativeLayout rlItemTitle = (RelativeLayout) holder.getView(R.id.rl_item_title);
        TextView tvItemTitle = (TextView) holder.getView(R.id.tv_item_title);
        ImageView ivItemArrow = (ImageView) holder.getView(R.id.iv_item_arrow);
        LinearLayout llItemMessage = (LinearLayout) holder.getView(R.id.ll_item_message);
        RecyclerView rvItemGuide = (RecyclerView) holder.getView(R.id.rvItemGuide);
        tvItemTitle.setText(mDataList.get(position).getType_name());

        // When isShow is true the message area is hidden, and when false it is shown; the branches
        // differ only in that visibility.
        if (mDataList.get(position).isShow()){
            ivItemArrow.setImageResource(R.mipmap.ic_launcher);
            llItemMessage.setVisibility(View.GONE);
        }else {
            ivItemArrow.setImageResource(R.mipmap.ic_launcher);
            llItemMessage.setVisibility(View.VISIBLE);
        }

        // The field is read at click time, so a listener set after binding still gets the tap;
        // with none set the tap is ignored.
        rlItemTitle.setOnClickListener(v -> {
            if (onItemClickListener!=null){
                onItemClickListener.onItemClick(v,position);
            }
        });

        // Each bind creates a new layout manager and GuideListAdapter, so a recycled row replaces
        // whatever nested list it showed before.
        rvItemGuide.setLayoutManager(new LinearLayoutManager(mContext));
        GuideListAdapter adapter = new GuideListAdapter(mContext);
        rvItemGuide.setAdapter(adapter);
        adapter.setDataList(mDataList.get(position).getList());
        // position picks the outer category and position1 the entry inside it; both come from this
        // bind and are captured by the lambda.
        adapter.setOnItemClickListener((view, position1) -> mContext.startActivity(new Intent(mContext, WebActivity.class)
                .putExtra("title",mDataList.get(position).getList().get(position1).getTitle())
                .putExtra("table",5)
                .putExtra("id",mDataList.get(position).getList().get(position1).getId())));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_guide;
    }
}
