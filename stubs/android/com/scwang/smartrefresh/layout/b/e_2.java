// Stand-in for SmartRefreshLayout 1.x's refresh + load-more listener, under the short name the app
// calls (com.scwang.smartrefresh.layout.b.e_2); written from the app's calls only.
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.j;

public interface e_2 extends d_2 {
    /** Load more was requested. */
    void a(j refreshLayout);
}
