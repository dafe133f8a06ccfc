package com.briralix.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point. It binds ZimNavHomeFragment through ZimNavHomeFragment_ViewBinding and
 * returns that binding for unbinding.
 */
public final class ZimNavHomeFragment_ViewBinder implements ViewBinder<ZimNavHomeFragment> {
  @Override
  public Unbinder bind(Finder finder, ZimNavHomeFragment target, Object source) {
    return new ZimNavHomeFragment_ViewBinding<>(target, finder, source);
  }
}
