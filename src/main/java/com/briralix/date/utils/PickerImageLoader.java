/*
 * Adapts Glide to the RxPicker image-loader interface so picker thumbnails are decoded at the
 * requested width and height.
 */
package com.briralix.date.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caimuhao.rxpicker.utils.RxPickerImageLoader;

/**
 * 图片选择器用的图片加载：按给定尺寸加载本地图片。
 */
public class PickerImageLoader implements RxPickerImageLoader {

    @Override
    public void display(ImageView imageView, String path, int width, int height) {
        // override decodes at thumbnail size instead of full image size.
        Glide.with(imageView.getContext()).load(path).override(width, height).centerCrop().into(imageView);
    }
}
