/*
 * Renders goods-type choices as a list of text chips. Each row shows the item's name, green with
 * white text when the item reports itself checked and gray otherwise, and passes taps with the row
 * position to an optional OnItemClickListener. The checked flag is only read here, so a new
 * highlight appears only after the data changes and the row is bound again.
 */
package lium.buz.zzdbusiness.jingang.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.OnItemClickListener;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.chat.bean.GoodsTypeData;

public class GoodsTypeAdapter extends BaseAdapter<GoodsTypeData> {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GoodsTypeAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    @SuppressLint("NewApi")
    public void onBindItemHolder(ViewHolder holder, final int position) {
        TextView textView = holder.getView(R.id.tvItemGoodsType);
        textView.setText(mDataList.get(position).getName());
        if (mDataList.get(position).isCheck()) {
            textView.setBackgroundResource(R.drawable.shape_green_real);
            textView.setTextColor(mContext.getColor(R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.shape_gray_real);
            textView.setTextColor(mContext.getColor(R.color.color_c0));
        }
        // The click reports the position captured at bind time; with no listener set, taps do
        // nothing.
        textView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_goods_type;
    }
}
