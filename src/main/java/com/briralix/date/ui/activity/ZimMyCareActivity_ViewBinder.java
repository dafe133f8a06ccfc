/*
 * Lets ButterKnife bind a ZimMyCareActivity by handing target, finder and source to a new
 * CareActivityUnbinder, returned as its Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimMyCareActivity_ViewBinder implements ViewBinder<ZimMyCareActivity> {
  @Override
  public Unbinder bind(Finder finder, final ZimMyCareActivity target, Object source) {
    return new CareActivityUnbinder<>(target, finder, source);
  }
}
