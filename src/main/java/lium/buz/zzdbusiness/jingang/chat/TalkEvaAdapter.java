/*
 * Shows evaluation options as text chips built from TalkEvaData.PBean.TAPSBean items. Each row
 * shows getValue(), is green when getT() returns 1 and gray otherwise, and passes taps with their
 * row position to an optional OnItemClickListener. It mirrors GoodsTypeAdapter, except for the
 * label field and a highlight that comes from an int compared with 1 rather than a boolean.
 */
package lium.buz.zzdbusiness.jingang.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.OnItemClickListener;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.chat.bean.TalkEvaData;

public class TalkEvaAdapter extends BaseAdapter<TalkEvaData.PBean.TAPSBean> {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public TalkEvaAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    @SuppressLint("NewApi")
    public void onBindItemHolder(ViewHolder holder, final int position) {
        TextView textView = holder.getView(R.id.tvItemChatEva);
        textView.setText(mDataList.get(position).getValue());
        // Only exactly 1 selects the green style; 0, 2 or any negative value all fall to gray.
        if (mDataList.get(position).getT() == 1) {
            textView.setBackgroundResource(R.drawable.shape_green_real);
            textView.setTextColor(mContext.getColor(R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.shape_gray_real);
            textView.setTextColor(mContext.getColor(R.color.color_c0));
        }
        textView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_eva;
    }
}
