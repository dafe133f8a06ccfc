/*
 * Adds no behavior to RecyclerView. The three constructors let it be created from code or inflated
 * from XML, with or without a default style attribute.
 */
package com.briralix.date.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 会员页自动滚动的领取记录列表（由页面定时 smoothScrollBy 滚动）。
 */
public class ZimCustomReclerView extends RecyclerView {
    public ZimCustomReclerView(Context context) {
        super(context);
    }

    public ZimCustomReclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZimCustomReclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
