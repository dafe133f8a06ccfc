/*
 * Shows a place description as a mix of text rows and image rows, chosen by each
 * ZimPlaceDescEntity's item type. contentText holds the text for text rows and the image address
 * for image rows.
 */
package com.briralix.date.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.ui.entity.ZimPlaceDescEntity;

import java.util.List;

public class ZimPlaceDescAdapter extends BaseMultiItemQuickAdapter<ZimPlaceDescEntity, BaseViewHolder> {
    public ZimPlaceDescAdapter(List<ZimPlaceDescEntity> data) {
        super(data);
        // 1: text item, 2: image item
        addItemType(1, R.layout.item_text_place_layout);
        addItemType(2, R.layout.item_img_place_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimPlaceDescEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Non-empty text is trimmed and prefixed with two ideographic spaces (U+3000) as a
                // paragraph indent. Null or empty text is set unchanged.
                helper.setText(R.id.tvText,!TextUtils.isEmpty(item.getContentText())?"\u3000\u3000"+item.getContentText().trim():item.getContentText());
                break;
            case 2:
                // Image rows load contentText through Glide with the application context, so the
                // request is not tied to the screen's lifecycle. Item types other than 1 and 2 set
                // nothing.
                Glide.with(ZimChatApplication.getInstance())
                        .load(item.getContentText())
                        .asBitmap()
                        .into((ImageView)helper.getView(R.id.ivImg));
                break;
        }
    }
}
