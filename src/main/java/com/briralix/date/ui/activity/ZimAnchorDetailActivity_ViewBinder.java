package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point. It binds ZimAnchorDetailActivity through ZimAnchorDetailActivityBinder and returns that binder for unbinding.
 */
public final class ZimAnchorDetailActivity_ViewBinder implements ViewBinder<ZimAnchorDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimAnchorDetailActivity target, Object source) {
    return new ZimAnchorDetailActivityBinder<>(target, finder, source);
  }
}
