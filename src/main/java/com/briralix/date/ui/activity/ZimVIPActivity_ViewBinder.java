/*
 * Lets ButterKnife bind a ZimVIPActivity: each bind call creates a new ZimVIPActivityBinder for
 * the given target and source and returns it as the Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimVIPActivity_ViewBinder implements ViewBinder<ZimVIPActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimVIPActivity target, Object source) {
    return new ZimVIPActivityBinder<>(target, finder, source);
  }
}
