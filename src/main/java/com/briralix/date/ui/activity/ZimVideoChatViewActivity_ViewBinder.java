/*
 * Lets ButterKnife bind a ZimVideoChatViewActivity: each bind call builds a new
 * ZimVideoChatViewActivityBinder for the target and source and returns it as its Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimVideoChatViewActivity_ViewBinder implements ViewBinder<ZimVideoChatViewActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimVideoChatViewActivity target, Object source) {
    return new ZimVideoChatViewActivityBinder<>(target, finder, source);
  }
}
