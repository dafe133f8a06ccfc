/*
 * Binds the grab chat screen of a ZimGrabChatActivity: five display views become fields, and the
 * grab_btn and back views send clicks to the activity's onClick through debounced listeners.
 * grab_btn is the only view that is both a field and a click source.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ZimGrabChatActivityBinder<T extends ZimGrabChatActivity> implements Unbinder {
  protected T target;

  private View grabBtnView;

  private View backView;

  public ZimGrabChatActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.photoBg = finder.findRequiredViewAsType(source, R.id.photo, "field 'photoBg'", ImageView.class);
    target.photoSmall = finder.findRequiredViewAsType(source, R.id.photo_small, "field 'photoSmall'", ImageView.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mState = finder.findRequiredViewAsType(source, R.id.state, "field 'mState'", TextView.class);
    target.tips = finder.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    View view;
    // One lookup serves grab_btn twice: castView types the same view as ImageView for the field,
    // and the raw view keeps the listener, so a single find covers both uses.
    view = finder.findRequiredView(source, R.id.grab_btn, "field 'grabBtn' and method 'onClick'");
    target.grabBtn = finder.castView(view, R.id.grab_btn, "field 'grabBtn'", ImageView.class);
    grabBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoBg = null;
    target.photoSmall = null;
    target.mName = null;
    target.mState = null;
    target.tips = null;
    // grabBtn is nulled with the other fields, while grabBtnView still holds the view until its
    // listener is removed below.
    target.grabBtn = null;

    grabBtnView.setOnClickListener(null);
    grabBtnView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
