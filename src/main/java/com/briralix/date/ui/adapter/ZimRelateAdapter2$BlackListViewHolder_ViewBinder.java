/*
 * Connects ZimRelateAdapter2.BlackListViewHolder to ButterKnife's ViewBinder interface, where bind
 * returns a Relate2BlackListViewHolderBinding built from the target, finder and source.
 */
package com.briralix.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimRelateAdapter2$BlackListViewHolder_ViewBinder implements ViewBinder<ZimRelateAdapter2.BlackListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimRelateAdapter2.BlackListViewHolder target, Object source) {
    return new Relate2BlackListViewHolderBinding<>(target, finder, source);
  }
}
