/*
 * Binds the freeRecycler list of a ZimVIPActivity and forwards clicks on back, gold_vip,
 * platinum_vip and diamond_vip to the activity's single onClick. Those four views are remembered
 * only so unbind can detach their listeners once the field is cleared.
 */
package com.briralix.date.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.briralix.date.utils.ZimCustomReclerView;

public class ZimVIPActivityBinder<T extends ZimVIPActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View goldVipView;

  private View platinumVipView;

  private View diamondVipView;

  public ZimVIPActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // freeRecycler is typed as ZimCustomReclerView, so the layout's freeRecycler id must hold that
    // class for the cast to succeed.
    target.freeRecycler = finder.findRequiredViewAsType(source, R.id.freeRecycler, "field 'freeRecycler'", ZimCustomReclerView.class);
    View view;
    // Each click view gets its own DebouncingOnClickListener, and all four call the same onClick
    // with the clicked view as argument.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gold_vip, "method 'onClick'");
    goldVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.platinum_vip, "method 'onClick'");
    platinumVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.diamond_vip, "method 'onClick'");
    diamondVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.freeRecycler = null;

    // Listeners are removed in the order they were set; each view must be non-null here, which
    // holds only if the constructor finished.
    backView.setOnClickListener(null);
    backView = null;
    goldVipView.setOnClickListener(null);
    goldVipView = null;
    platinumVipView.setOnClickListener(null);
    platinumVipView = null;
    diamondVipView.setOnClickListener(null);
    diamondVipView = null;

    this.target = null;
  }
}
