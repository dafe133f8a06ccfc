package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point. It binds ZimImagePreviewActivity through ZimImagePreviewActivityBinder and returns that binder for unbinding.
 */
public final class ZimImagePreviewActivity_ViewBinder implements ViewBinder<ZimImagePreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimImagePreviewActivity target, Object source) {
    return new ZimImagePreviewActivityBinder<>(target, finder, source);
  }
}
