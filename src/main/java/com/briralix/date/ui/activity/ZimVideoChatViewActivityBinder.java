package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

/**
 * Binds the video call screen's views; the hang-up and accept buttons send their clicks to
 * target.onClick. unbind() undoes all of it.
 */
public class ZimVideoChatViewActivityBinder<T extends ZimVideoChatViewActivity> implements Unbinder {
  protected T target;

  private View hangUpView;

  private View acceptView;

  public ZimVideoChatViewActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mPeerPhoto = finder.findRequiredViewAsType(source, R.id.photo, "field 'mPeerPhoto'", ImageView.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mState = finder.findRequiredViewAsType(source, R.id.state, "field 'mState'", TextView.class);
    target.tips = finder.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.callTime = finder.findRequiredViewAsType(source, R.id.call_time_calc, "field 'callTime'", TextView.class);
    target.mCoin = finder.findRequiredViewAsType(source, R.id.coin_text, "field 'mCoin'", TextView.class);
    target.acceptController = finder.findRequiredViewAsType(source, R.id.acceptController, "field 'acceptController'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_hang_up, "field 'btnHangUp' and method 'onClick'");
    target.btnHangUp = finder.castView(view, R.id.btn_hang_up, "field 'btnHangUp'", ImageView.class);
    hangUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_accept, "field 'btnAccept' and method 'onClick'");
    target.btnAccept = finder.castView(view, R.id.btn_accept, "field 'btnAccept'", ImageView.class);
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPeerPhoto = null;
    target.mName = null;
    target.mState = null;
    target.tips = null;
    target.callTime = null;
    target.mCoin = null;
    target.acceptController = null;
    target.btnHangUp = null;
    target.btnAccept = null;

    hangUpView.setOnClickListener(null);
    hangUpView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;

    this.target = null;
  }
}
