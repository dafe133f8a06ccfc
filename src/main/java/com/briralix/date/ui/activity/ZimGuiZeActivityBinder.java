/*
 * Binds the title and content text views of a ZimGuiZeActivity and forwards clicks on the back
 * view to its onClick, undoing both on unbind.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ZimGuiZeActivityBinder<T extends ZimGuiZeActivity> implements Unbinder {
  protected T target;

  private View backView;

  public ZimGuiZeActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    View view;
    // The back view is kept only in backView, not in the activity, so unbind can still reach it to
    // clear the listener.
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

    target.mTitle = null;
    target.content = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
