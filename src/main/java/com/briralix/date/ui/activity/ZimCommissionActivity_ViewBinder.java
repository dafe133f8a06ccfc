/*
 * ButterKnife view binder for ZimCommissionActivity: bind passes the target, finder and source to
 * a new CommissionActivityUnbinder and returns it as the Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimCommissionActivity_ViewBinder implements ViewBinder<ZimCommissionActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimCommissionActivity target, Object source) {
    return new CommissionActivityUnbinder<>(target, finder, source);
  }
}
