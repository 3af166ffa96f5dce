/*
 * Binds one title per entry of a guide category and passes taps on that title, with the entry's
 * position, to an optional listener; GuideAdapter uses it for its nested lists and opens a web
 * page on each tap.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.content.Context;
import android.widget.TextView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.OnItemClickListener;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.bean.GuideData;

public class GuideListAdapter extends BaseAdapter<GuideData.ListBean> {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GuideListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        TextView tvItemTitle = (TextView) holder.getView(R.id.tv_item_title);
        tvItemTitle.setText(mDataList.get(position).getTitle());
        // The position captured here is the one from this bind; with no listener set the tap does
        // nothing.
        tvItemTitle.setOnClickListener(v -> {
             if (onItemClickListener!=null){
                 onItemClickListener.onItemClick(v,position);
             }
         });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_guide_list;
    }
}
