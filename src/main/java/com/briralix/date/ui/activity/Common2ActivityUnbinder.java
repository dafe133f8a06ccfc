/*
 * Fills the activity's title and list fields from the layout and sends taps on the back view to
 * the activity's onClick. The back view is kept here so unbind can remove its listener after
 * nulling the two fields; the target is cleared last so a repeated unbind throws.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

/**
 * Binds ZimCommonActivity2: the title and the list as fields, and back routed to target.onClick.
 */
public class Common2ActivityUnbinder<T extends ZimCommonActivity2> implements Unbinder {
  protected T target;

  private View backView;

  public Common2ActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    // back has no activity field, so backView is the only reference kept for removing its listener
    // later.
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
    target.recyclerView = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
