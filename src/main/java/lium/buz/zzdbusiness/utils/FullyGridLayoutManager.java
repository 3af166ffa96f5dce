/*
 * Adds nothing to GridLayoutManager but one constructor that passes the span count, orientation
 * and reverse flag straight to it, so all layout and measuring come from the parent classes.
 */
package lium.buz.zzdbusiness.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that measures to the full height of all its rows, so a RecyclerView using it can sit
 * inside a scrolling parent; LinearLayoutManager's auto-measure, on by default, does the measuring.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
