/*
 * Assigns the message list and its swipe-refresh layout to the activity's fields and sends taps on
 * back to the activity's onClick. back is held privately for listener removal; unbind nulls both
 * fields, detaches that listener and clears the target, so a second call throws
 * IllegalStateException.
 */
package com.briralix.date.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

/**
 * Binds ZimMyDynamicActivity: the list and its refresh layout, and back routed to target.onClick.
 */
public class DynamicActivityUnbinder<T extends ZimMyDynamicActivity> implements Unbinder {
  protected T target;

  private View backView;

  public DynamicActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRecyclerView'", RecyclerView.class);
    // Typed as SwipeRefreshLayout, so the layout's view with this id has to be that widget or
    // binding throws.
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.refreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
