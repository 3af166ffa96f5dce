/*
 * Draws one rating-distribution row per tab, showing the name with a position-based number, a head
 * count, and a progress bar scaled against a total set through setNum.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.bean.EvaData;

public class EvaAdapter extends BaseAdapter<EvaData.TabsBean> {


    /**
     * Shared maximum for every row's bar. It is read at bind time, so setNum must run before rows
     * are bound or be followed by a refresh.
     */
    private int num;

    public void setNum(int num) {
        this.num = num;
    }

    public EvaAdapter(Context context) {
        super(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        TextView name = holder.getView(R.id.tvItemEva);
        TextView tvNum = holder.getView(R.id.tvItemEvaNum);
        ProgressBar progressBar = holder.getView(R.id.pbItemEva);

        // The number in parentheses is position + 1, so list order defines it; for example, the
        // third tab shows 3.
        name.setText(mDataList.get(position).getName() + "(" + (position + 1) + "星)");
        tvNum.setText(mDataList.get(position).getNum() + "人");
        progressBar.setMax(num);
        // Example: with num 50 and an item count of 10, one fifth of the bar is filled.
        progressBar.setProgress(mDataList.get(position).getNum());

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_eva;
    }

}
