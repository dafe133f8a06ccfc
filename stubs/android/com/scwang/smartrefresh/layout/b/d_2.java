// Stand-in for SmartRefreshLayout 1.x's refresh listener, under the short name the app calls
// (com.scwang.smartrefresh.layout.b.d_2); written from the app's calls only.
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.j;

public interface d_2 {
    /** Refresh was requested. */
    void b(j refreshLayout);
}
