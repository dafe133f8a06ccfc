/*
 * Binds the home screen's four views into a ZimHomeActivity, a ZimViewPagerSlide pager, a
 * BottomNavigationView, a ProgressBar and a Button, then nulls them on unbind. No listeners are
 * set here.
 */
package com.briralix.date.ui.activity;

import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.briralix.date.R;
import com.briralix.date.widget.ZimViewPagerSlide;

public class ZimHomeActivityBinder<T extends ZimHomeActivity> implements Unbinder {
  protected T target;

  public ZimHomeActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each view is cast to the field's declared type, so the layout must use these classes at
    // view_pager, bottom_navigation, home_pro and tiyan or binding throws.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ZimViewPagerSlide.class);
    target.bottomNavigation = finder.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.home_pro, "field 'progressBar'", ProgressBar.class);
    target.tiyan = finder.findRequiredViewAsType(source, R.id.tiyan, "field 'tiyan'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.bottomNavigation = null;
    target.progressBar = null;
    target.tiyan = null;

    this.target = null;
  }
}
