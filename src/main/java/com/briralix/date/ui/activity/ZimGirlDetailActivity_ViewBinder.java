package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point. It binds ZimGirlDetailActivity through ZimGirlDetailActivityBinder and returns that binder for unbinding.
 */
public final class ZimGirlDetailActivity_ViewBinder implements ViewBinder<ZimGirlDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimGirlDetailActivity target, Object source) {
    return new ZimGirlDetailActivityBinder<>(target, finder, source);
  }
}
