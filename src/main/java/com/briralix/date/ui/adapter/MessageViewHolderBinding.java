/*
 * Assigns the time label and the left and right layouts, photos and texts of a
 * ZimMessageAdapter.MyViewHolder from the views found by id under source.
 */
package com.briralix.date.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

/**
 * Binds the seven views of a chat message row (item_zim_message); a missing id or a wrong view
 * type throws during construction.
 */
public class MessageViewHolderBinding<T extends ZimMessageAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public MessageViewHolderBinding(T target, Finder finder, Object source) {
    // Every lookup is a required one, so once construction succeeds none of the holder's seven
    // fields is null.
    this.target = target;

    target.time = finder.findRequiredViewAsType(source, R.id.msg_time, "field 'time'", TextView.class);
    target.leftLayout = finder.findRequiredViewAsType(source, R.id.msg_left_layout, "field 'leftLayout'", LinearLayout.class);
    target.leftPhoto = finder.findRequiredViewAsType(source, R.id.msg_left_photo, "field 'leftPhoto'", ImageView.class);
    target.leftText = finder.findRequiredViewAsType(source, R.id.msg_left_text, "field 'leftText'", TextView.class);
    target.rightLayout = finder.findRequiredViewAsType(source, R.id.msg_right_layout, "field 'rightLayout'", LinearLayout.class);
    target.rightPhoto = finder.findRequiredViewAsType(source, R.id.msg_right_photo, "field 'rightPhoto'", ImageView.class);
    target.rightText = finder.findRequiredViewAsType(source, R.id.msg_right_text, "field 'rightText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared last, a repeated unbind throws instead of nulling fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time = null;
    target.leftLayout = null;
    target.leftPhoto = null;
    target.leftText = null;
    target.rightLayout = null;
    target.rightPhoto = null;
    target.rightText = null;

    this.target = null;
  }
}
