/*
 * Binds message rows with an icon chosen by message type, a read marker, title, creation date and
 * brief text; no click handling is attached.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.bean.MsgData;

public class MsgAdapter extends BaseAdapter<MsgData> {
    public MsgAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        QMUIRadiusImageView qivItemMsg = (QMUIRadiusImageView) holder.getView(R.id.qivItemMsg);
        ImageView ivItemMsgIsread = (ImageView) holder.getView(R.id.ivItemMsgIsread);
        TextView tvItemMsgTitle = (TextView) holder.getView(R.id.tvItemMsgTitle);
        TextView tvItemMsgTime = (TextView) holder.getView(R.id.tvItemMsgTime);
        TextView tvItemMsgContent = (TextView) holder.getView(R.id.tvItemMsgContent);

        // Types 1 and 2 share the unpaid icon, 5 uses the complaint icon, 6 the coupon icon and 7
        // the system icon. Any other type sets no image, so a recycled view keeps its previous
        // icon.
        switch (mDataList.get(position).getType()){
            case 1:
                qivItemMsg.setImageResource(R.drawable.news_ic_unpaid);
                break;
            case 2:
                qivItemMsg.setImageResource(R.drawable.news_ic_unpaid);
                break;
            case 5:
                qivItemMsg.setImageResource(R.drawable.news_ic_omplaint);
                break;
            case 6:
                qivItemMsg.setImageResource(R.drawable.news_ic_coupon);
                break;
            case 7:
                qivItemMsg.setImageResource(R.drawable.news_ic_system);
                break;
        }

        // An Is_read value of 0 hides the marker, and any other value shows it.
        if (mDataList.get(position).getIs_read() == 0){
            ivItemMsgIsread.setVisibility(View.GONE);
        }else{
            ivItemMsgIsread.setVisibility(View.VISIBLE);
        }

        tvItemMsgTitle.setText(mDataList.get(position).getTitle());
        // The creation date is shown as received, with no formatting.
        tvItemMsgTime.setText(mDataList.get(position).getCreate_date());
        tvItemMsgContent.setText(mDataList.get(position).getBrief());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_msg;
    }
}
