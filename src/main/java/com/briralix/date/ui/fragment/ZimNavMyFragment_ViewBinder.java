/*
 * Lets ButterKnife bind a ZimNavMyFragment by creating its ZimNavMyFragment_ViewBinding from the
 * target, finder and source.
 */
package com.briralix.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavMyFragment_ViewBinder implements ViewBinder<ZimNavMyFragment> {
  @Override
  public Unbinder bind(Finder finder, ZimNavMyFragment target, Object source) {
    return new ZimNavMyFragment_ViewBinding<>(target, finder, source);
  }
}
