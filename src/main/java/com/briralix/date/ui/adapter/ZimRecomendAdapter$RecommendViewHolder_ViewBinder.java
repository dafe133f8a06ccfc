/*
 * Connects ZimRecomendAdapter$RecommendViewHolder to ButterKnife's ViewBinder interface, where
 * bind returns a RecomendViewHolderBinding built from the target, finder and source.
 */
package com.briralix.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimRecomendAdapter$RecommendViewHolder_ViewBinder implements ViewBinder<ZimRecomendAdapter$RecommendViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimRecomendAdapter$RecommendViewHolder target, Object source) {
    return new RecomendViewHolderBinding<>(target, finder, source);
  }
}
