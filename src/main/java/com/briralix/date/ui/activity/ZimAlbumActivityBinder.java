/*
 * Binds the album screen's recycler view and view pager into a ZimAlbumActivity and routes clicks
 * on the back and photo_add views to the activity's onClick. The clicked views are kept in private
 * fields only so unbind can detach their listeners.
 */
package com.briralix.date.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ZimAlbumActivityBinder<T extends ZimAlbumActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View photoAddView;

  public ZimAlbumActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, and both views share one onClick, which
    // receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.photo_add, "method 'onClick'");
    photoAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.mViewPager = null;

    // Listeners are removed before the view references are dropped, so the detached views no
    // longer hold the activity.
    backView.setOnClickListener(null);
    backView = null;
    photoAddView.setOnClickListener(null);
    photoAddView = null;

    this.target = null;
  }
}
