package com.briralix.date.ui.adapter;

import butterknife.internal.Finder;

/**
 * Binds the five views of ZimRelateAdapter2.BlackListViewHolder, as for ZimRelateAdapter's rows.
 */
public class Relate2BlackListViewHolderBinding<T extends ZimRelateAdapter2.BlackListViewHolder> extends RelateBlackListViewHolderBinding<T> {

  public Relate2BlackListViewHolderBinding(T target, Finder finder, Object source) {
    super(target, finder, source);
  }
}
