// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout) RefreshLayout: the calls the
// app's list screens make. Written from this app's callers.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Starts a refresh as a pull would; false when a refresh or load-more is still running. */
    boolean autoRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Header height in dp: the pull distance that starts a refresh. */
    RefreshLayout setHeaderHeight(float dp);
}
