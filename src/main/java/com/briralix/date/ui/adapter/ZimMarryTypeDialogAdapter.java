/*
 * Lists type names in the same item_marry_time_dialog layout as the time dialog and adds an icon
 * to each. AppUtils.getTypeIndex maps each string to an index, and each index from 0 through 9
 * selects its own drawable. Taps on timell go to the caller's item-child click listener.
 */
package com.briralix.date.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.utils.AppUtils;

import java.util.List;

public class ZimMarryTypeDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ZimMarryTypeDialogAdapter(List<String> data) {
        super(R.layout.item_marry_time_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.timeText, item).addOnClickListener(R.id.timell).setVisible(R.id.ivType, true);
        // getTypeIndex is called again for each comparison. For an index outside 0 to 9 no image
        // is set, so ivType, made visible above, keeps whatever image it already held.
        if (AppUtils.getTypeIndex(item) == 0) {
            helper.setImageResource(R.id.ivType, R.drawable.nh);
        } else if (AppUtils.getTypeIndex(item) == 1) {
            helper.setImageResource(R.id.ivType, R.drawable.n6);
        } else if (AppUtils.getTypeIndex(item) == 2) {
            helper.setImageResource(R.id.ivType, R.drawable.nx);
        } else if (AppUtils.getTypeIndex(item) == 3) {
            helper.setImageResource(R.id.ivType, R.drawable.np);
        } else if (AppUtils.getTypeIndex(item) == 4) {
            helper.setImageResource(R.id.ivType, R.drawable.ne);
        } else if (AppUtils.getTypeIndex(item) == 5) {
            helper.setImageResource(R.id.ivType, R.drawable.sport);
        } else if (AppUtils.getTypeIndex(item) == 6) {
            helper.setImageResource(R.id.ivType, R.drawable.mr);
        } else if (AppUtils.getTypeIndex(item) == 7) {
            helper.setImageResource(R.id.ivType, R.drawable.nd);
        } else if (AppUtils.getTypeIndex(item) == 8) {
            helper.setImageResource(R.id.ivType, R.drawable.ms);
        } else if (AppUtils.getTypeIndex(item) == 9) {
            helper.setImageResource(R.id.ivType, R.drawable.ny);
        }
    }
}
