package com.briralix.date.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briralix.date.R;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The six girls of ZimHomeActivity's recommend dialog. A girl is picked (check mark shown) until a
 * tap on her photo or check mark flips her isShow flag.
 */
public class ZimDialogLotAdapter extends BaseQuickAdapter<ZimGirlBean, BaseViewHolder> {

    public ZimDialogLotAdapter(List<ZimGirlBean> data) {
        super(R.layout.item_dialog_lot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimGirlBean item) {
        helper.setText(R.id.tv_lot_name, item.getName() == null ? "" : item.getName());
        helper.setVisible(R.id.iv_lot_check, !item.isShow());
        helper.addOnClickListener(R.id.iv_lot_photo, R.id.iv_lot_check);
        ImageView photo = helper.getView(R.id.iv_lot_photo);
        Glide.with(mContext).load(item.getPhotoUrl()).placeholder(R.color.gray_e8)
                .error(R.color.gray_e8).centerCrop().into(photo);
    }

    /** The caller's listener flips the flag; the row is then redrawn to show it. */
    @Override
    public void setOnItemChildClickListener(final OnItemChildClickListener listener) {
        super.setOnItemChildClickListener(listener == null ? null : new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                listener.onItemChildClick(adapter, view, position);
                notifyItemChanged(position);
            }
        });
    }
}
