/*
 * Binds five views of a ZimImagePreviewActivity into its fields and clears them on unbind, with no
 * click handling.
 */
package com.briralix.date.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ZimImagePreviewActivityBinder<T extends ZimImagePreviewActivity> implements Unbinder {
  protected T target;

  public ZimImagePreviewActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The field viewPager is bound as an ImageView from the viewpage id, so code using it gets an
    // ImageView.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpage, "field 'viewPager'", ImageView.class);
    target.tvPersonalHome = finder.findRequiredViewAsType(source, R.id.tvPersonalHome, "field 'tvPersonalHome'", TextView.class);
    target.tvText = finder.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    // tvHiTip is a RelativeLayout, not a TextView; the cast follows the field type.
    target.tvHiTip = finder.findRequiredViewAsType(source, R.id.tvHiTip, "field 'tvHiTip'", RelativeLayout.class);
    target.ivTip = finder.findRequiredViewAsType(source, R.id.ivTip, "field 'ivTip'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbind throws if run twice, since the target is cleared at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tvPersonalHome = null;
    target.tvText = null;
    target.tvHiTip = null;
    target.ivTip = null;

    this.target = null;
  }
}
