package com.briralix.date.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

/**
 * Binds the recommend row holder's photo, name and state views; a missing id or a wrong view
 * type throws during construction.
 */
public class RecomendViewHolderBinding<T extends ZimRecomendAdapter$RecommendViewHolder> implements Unbinder {
  protected T target;

  public RecomendViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivUrl = finder.findRequiredViewAsType(source, R.id.iv_url, "field 'ivUrl'", ImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.mState = finder.findRequiredViewAsType(source, R.id.state, "field 'mState'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUrl = null;
    target.tvName = null;
    target.mState = null;

    this.target = null;
  }
}
