/*
 * Shows address search results as a list with one row per AMap PoiItem; each row's text is
 * whatever that item's toString returns.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.content.Context;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;

/**
 * 详细地址
 */
public class PoiAdapter extends BaseAdapter<PoiItem> {
    public PoiAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int i) {
        TextView tvPoi = (TextView) holder.getView(R.id.tvItemPoi);
        tvPoi.setText(mDataList.get(i).toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_poi;
    }

}
