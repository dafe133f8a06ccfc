package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point. It binds ZimAlbumActivity through ZimAlbumActivityBinder and returns that binder for unbinding.
 */
public final class ZimAlbumActivity_ViewBinder implements ViewBinder<ZimAlbumActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimAlbumActivity target, Object source) {
    return new ZimAlbumActivityBinder<>(target, finder, source);
  }
}
