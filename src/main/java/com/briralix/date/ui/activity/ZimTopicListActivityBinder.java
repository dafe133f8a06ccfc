/*
 * Binds the topic list recycler view and a back image into a ZimTopicListActivity and nulls them
 * on unbind.
 */
package com.briralix.date.ui.activity;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ZimTopicListActivityBinder<T extends ZimTopicListActivity> implements Unbinder {
  protected T target;

  public ZimTopicListActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rv = finder.findRequiredViewAsType(source, R.id.topiclist_rv, "field 'rv'", RecyclerView.class);
    // back comes from the register_back id, and no listener is attached to it here.
    target.back = finder.findRequiredViewAsType(source, R.id.register_back, "field 'back'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.back = null;

    this.target = null;
  }
}
