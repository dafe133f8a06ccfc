/*
 * Connects ZimHomeAdapter.RecommendViewHolder to ButterKnife's ViewBinder interface, where bind
 * returns a RecommendViewHolderBinding built from the target, finder and source.
 */
package com.briralix.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimHomeAdapter$RecommendViewHolder_ViewBinder implements ViewBinder<ZimHomeAdapter.RecommendViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimHomeAdapter.RecommendViewHolder target, Object source) {
    return new RecommendViewHolderBinding<>(target, finder, source);
  }
}
