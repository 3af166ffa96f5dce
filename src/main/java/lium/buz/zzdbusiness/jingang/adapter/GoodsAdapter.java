/*
 * Provides a goods list with a fixed row count, inflating item_goods for each row.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.content.Context;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;

public class GoodsAdapter extends BaseAdapter<String> {

    public GoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        TextView name = holder.getView(R.id.tvItemGoodsName);
        QMUIRadiusImageView imageView = holder.getView(R.id.qivItemGoods);
    }

    /**
     * Reports 10 rows whatever the list holds, so the host sees ten items even when no data has
     * been set.
     */
    @Override
    public int getItemCount() {
        return 10;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_goods;
    }
}
