package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point. It binds ZimHomeActivity through ZimHomeActivityBinder and returns that
 * binder for unbinding.
 */
public final class ZimHomeActivity_ViewBinder implements ViewBinder<ZimHomeActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimHomeActivity target, Object source) {
    return new ZimHomeActivityBinder<>(target, finder, source);
  }
}
