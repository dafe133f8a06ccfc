package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point. It binds ZimGirlRegisterActivity (and ZimBoyRegisterActivity, which
 * ButterKnife reaches through its superclass) through ZimGirlRegisterActivityBinder.
 */
public final class ZimGirlRegisterActivity_ViewBinder implements ViewBinder<ZimGirlRegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimGirlRegisterActivity target, Object source) {
    return new ZimGirlRegisterActivityBinder<>(target, finder, source);
  }
}
