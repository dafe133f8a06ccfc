/*
 * Binds four views from the given source into fields of a TiyanActivity2 through Butter Knife's
 * Finder, and clears them again on unbind. The constructor fills the fields; unbind nulls them and
 * then drops the target, so a second unbind throws.
 */
package com.briralix.date.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class TiyanActivity2Binder<T extends TiyanActivity2> implements Unbinder {
  protected T target;

  public TiyanActivity2Binder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the source or the
    // view has another class.
    target.mLoading = finder.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", TextView.class);
    target.mLayoutWindwo = finder.findRequiredViewAsType(source, R.id.layout_window, "field 'mLayoutWindwo'", RelativeLayout.class);
    target.mTextTime = finder.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
    target.mImgDeleteWindow = finder.findRequiredViewAsType(source, R.id.img_delete_window, "field 'mImgDeleteWindow'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoading = null;
    target.mLayoutWindwo = null;
    target.mTextTime = null;
    target.mImgDeleteWindow = null;

    this.target = null;
  }
}
