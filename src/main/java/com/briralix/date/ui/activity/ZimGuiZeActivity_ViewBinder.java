package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point. It binds ZimGuiZeActivity through ZimGuiZeActivityBinder and returns that binder for
 * unbinding.
 */
public final class ZimGuiZeActivity_ViewBinder implements ViewBinder<ZimGuiZeActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimGuiZeActivity target, Object source) {
    return new ZimGuiZeActivityBinder<>(target, finder, source);
  }
}
