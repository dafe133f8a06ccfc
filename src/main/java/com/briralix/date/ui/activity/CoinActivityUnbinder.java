/*
 * Binds the coin screen's balance text to an activity field and sends taps on the back view and
 * the four choice views to the activity's onClick. Only coinNum becomes a field; the five
 * clickable views are kept here so unbind can detach their listeners, and then the target is
 * cleared so a repeated unbind throws.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

/**
 * Binds ZimCoinActivity: coin_num as a field, and back plus the four top-up choices as
 * click-only views routed to target.onClick.
 */
public class CoinActivityUnbinder<T extends ZimCoinActivity> implements Unbinder {
  protected T target;

  /**
   * These five views exist only here, with no activity field, so onClick has to tell them apart by
   * the tapped view's id.
   */
  private View backView;

  private View select2500View;

  private View select9000View;

  private View select30000View;

  private View select65000View;

  public CoinActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.coinNum = finder.findRequiredViewAsType(source, R.id.coin_num, "field 'coinNum'", TextView.class);
    // Fetched untyped because it only gets a click listener, so no cast is needed.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_2500, "method 'onClick'");
    select2500View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_9000, "method 'onClick'");
    select9000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_30000, "method 'onClick'");
    select30000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_65000, "method 'onClick'");
    select65000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The target is read and checked first and set to null last, which keeps the already-cleared
   * guard reliable.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coinNum = null;

    backView.setOnClickListener(null);
    backView = null;
    select2500View.setOnClickListener(null);
    select2500View = null;
    select9000View.setOnClickListener(null);
    select9000View = null;
    select30000View.setOnClickListener(null);
    select30000View = null;
    select65000View.setOnClickListener(null);
    select65000View = null;

    this.target = null;
  }
}
