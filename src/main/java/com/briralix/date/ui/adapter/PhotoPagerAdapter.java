/*
 * Shows an array of image URLs as full-screen pages in a ViewPager on a black background, one
 * Glide-loaded ImageView per URL. The constructor can run a 250 ms scale-and-slide animation on
 * the whole pager so it appears to grow out of the thumbnail's rectangle. After that the pager
 * calls instantiateItem and destroyItem to add and remove page views as the user swipes.
 */
package com.briralix.date.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

/**
 * Full-screen pager over an anchor's album photos, one ImageView per page. The thumbnail that
 * was tapped is given by its size (width, height) and screen position (x, y); when zoomIn is
 * true the pager grows out of that rectangle as it opens.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private final Activity activity;
    /**
     * Page i shows urls[i], and the array length is the page count.
     */
    private final String[] urls;

    public PhotoPagerAdapter(Activity activity, String[] urls, int width, int height, int x, int y,
                             int position, boolean zoomIn, ViewPager pager) {
        this.activity = activity;
        this.urls = urls;
        pager.setBackgroundColor(Color.BLACK);
        if (zoomIn) {
            zoomFromThumbnail(pager, width, height, x, y);
        }
    }

    /**
     * Starts the pager at the thumbnail's size and offset and animates it to full screen at the
     * origin. Each scale factor is thumbnail size over screen size: a 270x480 thumbnail on a
     * 1080x1920 screen starts at 0.25 on both axes. The scale pivots at the top-left, so
     * translating from (x, y) to 0 puts that corner on the thumbnail. Any zero or negative size
     * skips the animation.
     */
    private void zoomFromThumbnail(ViewPager pager, int width, int height, int x, int y) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        if (screenWidth <= 0 || screenHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation((float) width / screenWidth, 1f, (float) height / screenHeight, 1f));
        set.addAnimation(new TranslateAnimation(x, 0, y, 0));
        set.setDuration(250);
        pager.startAnimation(set);
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the ImageView itself, so an identity check is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(activity).load(urls[position]).fitCenter().into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same ImageView that instantiateItem returned as the page key.
        container.removeView((View) object);
    }
}
