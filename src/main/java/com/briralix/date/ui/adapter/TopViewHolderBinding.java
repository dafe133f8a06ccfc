/*
 * Assigns the holder's single image field on construction and clears it on unbind.
 */
package com.briralix.date.ui.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

/**
 * Binds the photo of item_main_list_top into ZimHomeTopAdapter.ViewHolder as a required field.
 */
public class TopViewHolderBinding<T extends ZimHomeTopAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TopViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  /**
   * Works only once: it clears img and the target, so a second call finds target null and throws
   * IllegalStateException.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;

    this.target = null;
  }
}
