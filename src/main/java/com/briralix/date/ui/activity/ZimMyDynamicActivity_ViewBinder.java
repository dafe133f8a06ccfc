/*
 * Lets ButterKnife bind a ZimMyDynamicActivity by handing target, finder and source to a new
 * DynamicActivityUnbinder, returned as its Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimMyDynamicActivity_ViewBinder implements ViewBinder<ZimMyDynamicActivity> {
  @Override
  public Unbinder bind(Finder finder, final ZimMyDynamicActivity target, Object source) {
    return new DynamicActivityUnbinder<>(target, finder, source);
  }
}
