package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point. It binds ZimGrabChatActivity through ZimGrabChatActivityBinder and returns that binder for
 * unbinding.
 */
public final class ZimGrabChatActivity_ViewBinder implements ViewBinder<ZimGrabChatActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimGrabChatActivity target, Object source) {
    return new ZimGrabChatActivityBinder<>(target, finder, source);
  }
}
