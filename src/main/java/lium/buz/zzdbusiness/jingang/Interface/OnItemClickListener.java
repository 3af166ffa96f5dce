package lium.buz.zzdbusiness.jingang.Interface;

import android.view.View;

/**
 * Generic click callback keyed by adapter position.
 */
public interface OnItemClickListener {

    /**
     * item/view点击事件
     *
     * @param view 被点击的view
     * @param pos  被点击的view在适配器中的索引
     */
    void onItemClick(View view, int pos);
}
