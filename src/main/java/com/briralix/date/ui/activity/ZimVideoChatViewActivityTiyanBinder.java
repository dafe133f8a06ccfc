/*
 * Binds sixteen views of a ZimVideoChatViewActivityTiyan into its fields through Butter Knife's
 * Finder and nulls each one on unbind. No click listeners are set, so the binder keeps no view
 * references of its own and unbind only clears fields and the target.
 */
package com.briralix.date.ui.activity;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ZimVideoChatViewActivityTiyanBinder<T extends ZimVideoChatViewActivityTiyan> implements Unbinder {
  protected T target;

  public ZimVideoChatViewActivityTiyanBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tips = finder.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.btn_cancel = finder.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", ImageView.class);
    target.txt_cancel = finder.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
    target.acceptController = finder.findRequiredViewAsType(source, R.id.acceptController, "field 'acceptController'", LinearLayout.class);
    target.videoCover = finder.findRequiredViewAsType(source, R.id.videoCover, "field 'videoCover'", FrameLayout.class);
    // loading is the AVLoadingIndicatorView library widget, so the layout's loading id must
    // declare that class or the cast throws.
    target.loading = finder.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
    target.loadingTips = finder.findRequiredViewAsType(source, R.id.loadingTips, "field 'loadingTips'", TextView.class);
    // The photo id feeds mPeerPhoto and photo_small feeds mPhotoSmall; field names and ids do not
    // match one to one.
    target.mPeerPhoto = finder.findRequiredViewAsType(source, R.id.photo, "field 'mPeerPhoto'", ImageView.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mGift = finder.findRequiredViewAsType(source, R.id.gift, "field 'mGift'", ImageView.class);
    // callTime comes from call_time_calc, a different name from its field, so search by id when
    // changing the layout.
    target.callTime = finder.findRequiredViewAsType(source, R.id.call_time_calc, "field 'callTime'", TextView.class);
    target.controlPanel = finder.findRequiredViewAsType(source, R.id.control_panel, "field 'controlPanel'", RelativeLayout.class);
    target.mPhotoSmall = finder.findRequiredViewAsType(source, R.id.photo_small, "field 'mPhotoSmall'", ImageView.class);
    target.close_txt = finder.findRequiredViewAsType(source, R.id.close_txt, "field 'close_txt'", TextView.class);
    // showCamera is a Button and noMoneyTip an ImageView; a different widget class at either id
    // makes the cast fail at bind time.
    target.showCamera = finder.findRequiredViewAsType(source, R.id.showCamera, "field 'showCamera'", Button.class);
    target.noMoneyTip = finder.findRequiredViewAsType(source, R.id.noMoneyTip, "field 'noMoneyTip'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here; a field added above without a matching
    // line below would keep its view after unbind.
    target.tips = null;
    target.btn_cancel = null;
    target.txt_cancel = null;
    target.acceptController = null;
    target.videoCover = null;
    target.loading = null;
    target.loadingTips = null;
    target.mPeerPhoto = null;
    target.mName = null;
    target.mGift = null;
    target.callTime = null;
    target.controlPanel = null;
    target.mPhotoSmall = null;
    target.close_txt = null;
    target.showCamera = null;
    target.noMoneyTip = null;

    this.target = null;
  }
}
