/*
 * Lets ButterKnife bind a ZimVideoListActivity: each bind call builds a new
 * ZimVideoListActivityBinder for the target and source and returns it as its Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimVideoListActivity_ViewBinder implements ViewBinder<ZimVideoListActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimVideoListActivity target, Object source) {
    return new ZimVideoListActivityBinder<>(target, finder, source);
  }
}
