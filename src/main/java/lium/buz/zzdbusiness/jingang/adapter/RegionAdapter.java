/*
 * Lists regions by name and shows a pinyin header only on the first row whose pinyin starts with a
 * given letter, so rows sharing a letter appear under one header.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.RegionResultBean;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;

public class RegionAdapter extends BaseAdapter<RegionResultBean> {

    public RegionAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int i) {
        TextView tvPy = (TextView) holder.getView(R.id.tvItemRegionPy);
        TextView tvName = (TextView) holder.getView(R.id.tvItemRegion);
        holder.getView(R.id.viewItemRegion);

        // Example: with pinyin Anhui, Aomen and Beijing, rows 0 and 1 both get pos 0, so only row
        // 0 shows its header; row 2 gets pos 2 and shows it.
        int pos = getPositionForSelection(mDataList.get(i).getPinyin().charAt(0));
        Log.e("zzdd", "pos = " + pos);
        if (i == pos) {
            tvPy.setVisibility(View.VISIBLE);
            tvPy.setText(mDataList.get(i).getPinyin());
        }else{
            tvPy.setVisibility(View.GONE);
        }
        tvName.setText(mDataList.get(i).getName());
    }

    /**
     * Scans the list in order and returns the first index whose upper-cased first pinyin letter
     * equals section, or -1 if none matches; the scan runs on every bind.
     */
    public int getPositionForSelection(int section) {
        for (int i = 0; i < mDataList.size(); i++) {
            int sortStr = mDataList.get(i).getPinyin().toUpperCase().charAt(0);
            if (sortStr == section) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_region;
    }

}
