// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout) under the
// short method names the app calls; written from the app's calls only. No pull gestures or headers:
// c() / autoRefresh() refreshes, autoLoadMore() loads more, and with d(true) the layout loads more
// on its own when its content RecyclerView is scrolled to its end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.d_2;
import com.scwang.smartrefresh.layout.b.e_2;

/** Holds one content child, filling the layout. */
public class SmartRefreshLayout extends FrameLayout implements j {

    private d_2 refreshListener;
    private e_2 loadMoreListener;
    private boolean autoLoadMoreEnabled = true;
    private boolean refreshing;
    private boolean loading;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && autoLoadMoreEnabled && !recyclerView.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        }
    }

    /** Sets the load-more listener (and, as it is one too, the refresh listener). */
    public SmartRefreshLayout a(e_2 listener) {
        this.loadMoreListener = listener;
        this.refreshListener = listener;
        return this;
    }

    /** Sets the refresh listener. */
    public SmartRefreshLayout a(d_2 listener) {
        this.refreshListener = listener;
        return this;
    }

    /** Whether the layout loads more by itself when the content is scrolled to its end. */
    public SmartRefreshLayout d(boolean enabled) {
        this.autoLoadMoreEnabled = enabled;
        return this;
    }

    /** Auto refresh: calls the refresh listener. */
    public boolean c() {
        return autoRefresh();
    }

    public boolean autoRefresh() {
        if (refreshing || refreshListener == null) {
            return false;
        }
        refreshing = true;
        refreshListener.b(this);
        return true;
    }

    public boolean autoLoadMore() {
        if (loading || loadMoreListener == null) {
            return false;
        }
        loading = true;
        loadMoreListener.a(this);
        return true;
    }

    /** Finish load more. */
    @Override
    public SmartRefreshLayout a() {
        loading = false;
        return this;
    }

    /** Finish refresh. */
    @Override
    public SmartRefreshLayout b() {
        refreshing = false;
        return this;
    }
}
