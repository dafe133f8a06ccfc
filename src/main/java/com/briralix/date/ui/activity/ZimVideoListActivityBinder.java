/*
 * Fills ZimVideoListActivity's zimVideoListLayout from the video_list_layout view and clears it
 * again on unbind.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.briralix.date.ijkplayer.VideoListLayout;

/**
 * Fails at construction if the layout has no video_list_layout view of that type.
 */
public class ZimVideoListActivityBinder<T extends ZimVideoListActivity> implements Unbinder {
  protected T target;

  public ZimVideoListActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.zimVideoListLayout = finder.findRequiredViewAsType(source, R.id.video_list_layout, "field 'zimVideoListLayout'", VideoListLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind() nulls target at its end, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.zimVideoListLayout = null;

    this.target = null;
  }
}
