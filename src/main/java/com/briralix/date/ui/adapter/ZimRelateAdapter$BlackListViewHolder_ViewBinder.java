/*
 * Connects ZimRelateAdapter.BlackListViewHolder to ButterKnife's ViewBinder interface, where bind
 * returns a RelateBlackListViewHolderBinding built from the target, finder and source.
 */
package com.briralix.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimRelateAdapter$BlackListViewHolder_ViewBinder implements ViewBinder<ZimRelateAdapter.BlackListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimRelateAdapter.BlackListViewHolder target, Object source) {
    return new RelateBlackListViewHolderBinding<>(target, finder, source);
  }
}
