package com.briralix.date.ui.fragment;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the grid, its refresh layout and the free-trial entrance of fragment_main_layout as
 * required fields; a missing id or wrong type throws at construction.
 */
public class ZimNavHomeFragment_ViewBinding<T extends ZimNavHomeFragment> implements Unbinder {
  protected T target;

  public ZimNavHomeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tiyan = finder.findRequiredViewAsType(source, R.id.tiyan, "field 'tiyan'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.tiyan = null;

    this.target = null;
  }
}
