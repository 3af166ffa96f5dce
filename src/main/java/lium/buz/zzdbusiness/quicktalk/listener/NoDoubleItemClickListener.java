/*
 * Throttles item clicks from a BaseQuickAdapter: an item click reaches onNoDoubleClick only 1000
 * ms or more after the last one passed on.
 */
package lium.buz.zzdbusiness.quicktalk.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * An item click listener that ignores clicks coming within a second of the last one it passed on.
 */
public abstract class NoDoubleItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long now = System.currentTimeMillis();
        // One timer covers all positions, so a tap on a different item within the second is
        // dropped too; e.g. clicks at 0, 400 and 1000 ms pass the first and the third.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(adapter, view, position);
        }
    }

    public abstract void onNoDoubleClick(BaseQuickAdapter adapter, View view, int position);
}
