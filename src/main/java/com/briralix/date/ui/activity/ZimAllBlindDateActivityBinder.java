/*
 * Binds the ivLeft image and the allBinDingRv recycler view of a ZimAllBlindDateActivity, and
 * nulls both on unbind.
 */
package com.briralix.date.ui.activity;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ZimAllBlindDateActivityBinder<T extends ZimAllBlindDateActivity> implements Unbinder {
  protected T target;

  public ZimAllBlindDateActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivLeft = finder.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    // The field rv is filled from the id allBinDingRv; renaming either side in the layout requires
    // changing this line.
    target.rv = finder.findRequiredViewAsType(source, R.id.allBinDingRv, "field 'rv'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.rv = null;

    this.target = null;
  }
}
