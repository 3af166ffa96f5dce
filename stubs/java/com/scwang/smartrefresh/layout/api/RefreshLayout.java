// Stand-in for SmartRefreshLayout 1.x (not served): the layout handed to refresh and load-more listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
