/*
 * Lets ButterKnife bind a ZimVoiceChatViewActivity: each bind call builds a new
 * ZimVoiceChatViewActivityBinder for the target and source and returns it as its Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimVoiceChatViewActivity_ViewBinder implements ViewBinder<ZimVoiceChatViewActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimVoiceChatViewActivity target, Object source) {
    return new ZimVoiceChatViewActivityBinder<>(target, finder, source);
  }
}
