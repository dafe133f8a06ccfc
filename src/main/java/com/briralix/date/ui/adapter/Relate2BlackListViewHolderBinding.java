package com.briralix.date.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

/**
 * Binds the five views of ZimRelateAdapter2.BlackListViewHolder.
 */
public class Relate2BlackListViewHolderBinding<T extends ZimRelateAdapter2.BlackListViewHolder> implements Unbinder {
  protected T target;

  public Relate2BlackListViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.photo = finder.findRequiredViewAsType(source, R.id.iv_relate_photo, "field 'photo'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.tv_relate_name, "field 'name'", TextView.class);
    target.age = finder.findRequiredViewAsType(source, R.id.tv_relate_age, "field 'age'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.tv_relate_time, "field 'time'", TextView.class);
    target.relation = finder.findRequiredViewAsType(source, R.id.tv_relate_type, "field 'relation'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photo = null;
    target.name = null;
    target.age = null;
    target.time = null;
    target.relation = null;

    this.target = null;
  }
}
