/*
 * Lists taxi process entries by name and reports a tap on a row to the OnItemClickListener with
 * that row's position. The divider under the last row is hidden.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.OnItemClickListener;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.bean.ProcessData;

public class ProcessAdapter extends BaseAdapter<ProcessData.TaxiBean> {

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public ProcessAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int i) {
        TextView tvName = (TextView) holder.getView(R.id.tvItemProcessName);
        RelativeLayout relItem = (RelativeLayout) holder.getView(R.id.relItemProcess);
        tvName.setText(mDataList.get(i).getName());
        // Taps are ignored while no listener is set; the position is captured when the row is
        // bound.
        relItem.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, i);
            }
        });
        // Set on every bind because rows are reused; for example, with three items only position 2
        // hides vLine.
        holder.getView(R.id.vLine).setVisibility(i == mDataList.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_process;
    }
}
