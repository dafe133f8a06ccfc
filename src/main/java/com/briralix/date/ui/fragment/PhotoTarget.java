package com.briralix.date.ui.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide target that shows the loaded bitmap as a circular avatar in the given ImageView.
 * The owner is whoever asked for the load (the My tab passes its HTTP callback); it is not used.
 */
public class PhotoTarget extends BitmapImageViewTarget {

    private final ImageView photo;

    public PhotoTarget(Object owner, ImageView photo) {
        super(photo);
        this.photo = photo;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(photo.getContext().getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        photo.setImageDrawable(circularBitmapDrawable);
    }
}
