/*
 * On construction, fills a recommend row holder's view fields from its item view, and on unbind
 * clears them again.
 */
package com.briralix.date.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.briralix.date.widget.ZimRoundRectImageView;

/**
 * Binds the eleven views of item_home_recommend into ZimHomeAdapter.RecommendViewHolder as required
 * fields; a missing id or wrong type throws at construction.
 */
public class RecommendViewHolderBinding<T extends ZimHomeAdapter.RecommendViewHolder> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each lookup checks that the id exists under source and that the view has the requested class.
   * The quoted field name only feeds the exception message. A layout change that drops or retypes
   * one of these views therefore fails here rather than at first use.
   */
  public RecommendViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.topInfo = finder.findRequiredViewAsType(source, R.id.top_info, "field 'topInfo'", RelativeLayout.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ZimRoundRectImageView.class);
    target.btn_layout_txt = finder.findRequiredViewAsType(source, R.id.btn_layout_txt, "field 'btn_layout_txt'", TextView.class);
    target.ic_img = finder.findRequiredViewAsType(source, R.id.ic_img, "field 'ic_img'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.status = finder.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.status_txt = finder.findRequiredViewAsType(source, R.id.status_txt, "field 'status_txt'", TextView.class);
    target.btn_layout = finder.findRequiredViewAsType(source, R.id.btn_layout, "field 'btn_layout'", RelativeLayout.class);
    target.line = finder.findRequiredViewAsType(source, R.id.line, "field 'line'", RelativeLayout.class);
    target.bottom_km = finder.findRequiredViewAsType(source, R.id.bottom_km, "field 'bottom_km'", TextView.class);
    target.km_view = finder.findRequiredViewAsType(source, R.id.km_view, "field 'km_view'", RelativeLayout.class);
  }

  /**
   * Sets every bound field of the holder back to null so it stops referencing the row's views,
   * then drops the target. A second call throws IllegalStateException.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topInfo = null;
    target.photo = null;
    target.btn_layout_txt = null;
    target.ic_img = null;
    target.name = null;
    target.status = null;
    target.status_txt = null;
    target.btn_layout = null;
    target.line = null;
    target.bottom_km = null;
    target.km_view = null;

    this.target = null;
  }
}
