/*
 * ButterKnife view binder for ZimCommonActivity2: bind passes the target, finder and source to a
 * new Common2ActivityUnbinder and returns it as the Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimCommonActivity2_ViewBinder implements ViewBinder<ZimCommonActivity2> {
  @Override
  public Unbinder bind(Finder finder, ZimCommonActivity2 target, Object source) {
    return new Common2ActivityUnbinder<>(target, finder, source);
  }
}
