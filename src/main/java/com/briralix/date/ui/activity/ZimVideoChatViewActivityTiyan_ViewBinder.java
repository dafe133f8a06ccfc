/*
 * Lets ButterKnife bind a ZimVideoChatViewActivityTiyan: each bind call builds a new
 * ZimVideoChatViewActivityTiyanBinder for the target and source and returns it as the Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimVideoChatViewActivityTiyan_ViewBinder implements ViewBinder<ZimVideoChatViewActivityTiyan> {
  @Override
  public Unbinder bind(Finder finder, ZimVideoChatViewActivityTiyan target, Object source) {
    return new ZimVideoChatViewActivityTiyanBinder<>(target, finder, source);
  }
}
