/*
 * Connects ZimMessageAdapter.MyViewHolder to ButterKnife's ViewBinder interface, where bind
 * returns a MessageViewHolderBinding built from the target, finder and source.
 */
package com.briralix.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimMessageAdapter$MyViewHolder_ViewBinder implements ViewBinder<ZimMessageAdapter.MyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final ZimMessageAdapter.MyViewHolder target, Object source) {
    return new MessageViewHolderBinding<>(target, finder, source);
  }
}
