// Stand-in for LRecyclerView (not served): called when the list is scrolled to its end and more can load.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
