/*
 * ButterKnife view binder for ZimCoinActivity: bind passes the target, finder and source to a new
 * CoinActivityUnbinder and returns it as the Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimCoinActivity_ViewBinder implements ViewBinder<ZimCoinActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimCoinActivity target, Object source) {
    return new CoinActivityUnbinder<>(target, finder, source);
  }
}
