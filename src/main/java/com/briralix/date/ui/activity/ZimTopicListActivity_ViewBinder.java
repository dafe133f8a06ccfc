package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point. It binds ZimTopicListActivity through ZimTopicListActivityBinder and returns that binder for
 * unbinding.
 */
public final class ZimTopicListActivity_ViewBinder implements ViewBinder<ZimTopicListActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimTopicListActivity target, Object source) {
    return new ZimTopicListActivityBinder<>(target, finder, source);
  }
}
