// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface, under the short name the app calls
// (com.scwang.smartrefresh.layout.a.j); written from the app's calls only.
package com.scwang.smartrefresh.layout.a;

/** The refresh layout as its listeners see it. */
public interface j {
    /** Finish load more. */
    j a();

    /** Finish refresh. */
    j b();
}
