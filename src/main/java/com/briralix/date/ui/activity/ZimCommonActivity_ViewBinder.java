/*
 * ButterKnife view binder for ZimCommonActivity: bind passes the target, finder and source to a
 * new CommonActivityUnbinder and returns it as the Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimCommonActivity_ViewBinder implements ViewBinder<ZimCommonActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimCommonActivity target, Object source) {
    return new CommonActivityUnbinder<>(target, finder, source);
  }
}
