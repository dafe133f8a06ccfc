package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point. It binds ZimAllBlindDateActivity through ZimAllBlindDateActivityBinder and returns that binder for unbinding.
 */
public final class ZimAllBlindDateActivity_ViewBinder implements ViewBinder<ZimAllBlindDateActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimAllBlindDateActivity target, Object source) {
    return new ZimAllBlindDateActivityBinder<>(target, finder, source);
  }
}
