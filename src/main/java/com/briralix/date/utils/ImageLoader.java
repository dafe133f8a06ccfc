/*
 * Wraps Glide to load a URL into an ImageView as a plain center-cropped image, a circle or a
 * rounded rectangle. The shaped variants take the decoded bitmap through a custom target and wrap
 * it in a RoundedBitmapDrawable.
 */
package com.briralix.date.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.briralix.date.common.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 网络图片加载（Glide 3）。
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        // DiskCacheStrategy.ALL keeps both the source and the transformed result in the disk
        // cache.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imageView);
    }

    /** 圆形头像。 */
    public static void loadAvatar(final Context context, String url, final ImageView imageView) {
        // asBitmap makes Glide hand over a Bitmap, which setResource wraps instead of letting
        // Glide set it directly.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                // setCircular rounds to half of the bitmap's shorter side.
                drawable.setCircular(true);
                imageView.setImageDrawable(drawable);
            }
        });
    }

    /** 圆角图片，radius 以 dp 计。 */
    public static void loadRounded(final Context context, String url, final ImageView imageView, final int radius) {
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                // The radius is given in dp and converted to pixels here, so the corners look the
                // same on any screen density.
                drawable.setCornerRadius(DensityUtils.INSTANCE.dp2px(context, radius));
                imageView.setImageDrawable(drawable);
            }
        });
    }
}
