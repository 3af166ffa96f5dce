// Stand-in for LRecyclerView (not served): called when the user pulls the list down to refresh.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
