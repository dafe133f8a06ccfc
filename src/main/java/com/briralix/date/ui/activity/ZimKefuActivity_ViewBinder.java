package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point. It binds ZimKefuActivity through KefuActivityUnbinder and returns that binder for
 * unbinding.
 */
public final class ZimKefuActivity_ViewBinder implements ViewBinder<ZimKefuActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimKefuActivity target, Object source) {
    return new KefuActivityUnbinder<>(target, finder, source);
  }
}
