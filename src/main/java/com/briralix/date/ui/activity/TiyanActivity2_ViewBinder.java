package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point. It binds TiyanActivity2 through TiyanActivity2Binder and returns that binder for
 * unbinding.
 */
public final class TiyanActivity2_ViewBinder implements ViewBinder<TiyanActivity2> {
  @Override
  public Unbinder bind(Finder finder, TiyanActivity2 target, Object source) {
    return new TiyanActivity2Binder<>(target, finder, source);
  }
}
