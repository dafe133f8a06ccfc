/*
 * Shows each picked ImageItem's local path as an image in list_item_image. Tap and long-press on
 * the image are registered as child clicks, so BaseQuickAdapter passes them to the item-child
 * click and long-click listeners the caller sets.
 */
package com.briralix.date.ui.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.imagepicker.bean.ImageItem;
import com.briralix.date.R;
import com.briralix.date.utils.ImageLoader;

import java.util.List;

public class ZimImagePickerAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {

    public ZimImagePickerAdapter(List<ImageItem> imageItemList) {
        super(R.layout.list_item_image, imageItemList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItem item) {
        ImageLoader.load(mContext, item.path, helper.getView(R.id.iv_img));
        helper.addOnClickListener(R.id.iv_img).addOnLongClickListener(R.id.iv_img);
    }
}
