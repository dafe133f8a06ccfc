package com.briralix.date.ui.activity;

import android.widget.TextView;

import butterknife.internal.Finder;

import com.briralix.date.R;

/**
 * Binds the video call screen's views: those of the voice call screen and the coin balance.
 */
public class ZimVideoChatViewActivityBinder<T extends ZimVideoChatViewActivity> extends ZimVoiceChatViewActivityBinder<T> {

  public ZimVideoChatViewActivityBinder(final T target, Finder finder, Object source) {
    super(target, finder, source);
    target.mCoin = finder.findRequiredViewAsType(source, R.id.coin_text, "field 'mCoin'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();
    target.mCoin = null;
  }
}
