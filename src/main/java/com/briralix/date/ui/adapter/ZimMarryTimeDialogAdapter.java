/*
 * Lists plain strings in item_marry_time_dialog, putting each one in timeText. The timell
 * container is registered as a child click, so the caller's item-child click listener gets the
 * tap.
 */
package com.briralix.date.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;

import java.util.List;

public class ZimMarryTimeDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

  public ZimMarryTimeDialogAdapter(List<String> data) {
      super(R.layout.item_marry_time_dialog, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, String item) {
    helper.setText(R.id.timeText , item).addOnClickListener(R.id.timell);
  }
}
