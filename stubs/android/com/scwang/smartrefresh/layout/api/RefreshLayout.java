// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface; written from the app's calls only.
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as its listeners see it. */
public interface RefreshLayout {
    RefreshLayout finishLoadMore();

    RefreshLayout finishRefresh();
}
