/*
 * Connects ZimHomeTopAdapter.ViewHolder to ButterKnife's ViewBinder interface by returning a
 * TopViewHolderBinding built from the target, finder and source.
 */
package com.briralix.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimHomeTopAdapter$ViewHolder_ViewBinder implements ViewBinder<ZimHomeTopAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimHomeTopAdapter.ViewHolder target, Object source) {
    return new TopViewHolderBinding<>(target, finder, source);
  }
}
