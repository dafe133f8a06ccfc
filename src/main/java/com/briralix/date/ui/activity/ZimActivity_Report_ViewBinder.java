package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point. It binds ZimActivity_Report through ZimActivityReportBinder and returns that binder for unbinding.
 */
public final class ZimActivity_Report_ViewBinder implements ViewBinder<ZimActivity_Report> {
  @Override
  public Unbinder bind(Finder finder, ZimActivity_Report target, Object source) {
    return new ZimActivityReportBinder<>(target, finder, source);
  }
}
