/*
 * Ties swiping to whether an OnTouchListener is set. Setting a listener turns off both
 * interception and the pager's own touch handling; passing null turns them back on.
 */
package com.briralix.date.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 可关闭滑动：设置了 OnTouchListener（调用方用它拦截触摸）后，不再拦截、也不再自己处理滑动，
 * 页面只能通过 setCurrentItem 切换，子页面照常收到点击。
 */
public class ZimViewPagerSlide extends ViewPager {
    /**
     * Starts enabled, so the pager swipes like a plain ViewPager until a listener is set.
     */
    private boolean slideEnabled = true;

    public ZimViewPagerSlide(Context context) {
        super(context);
    }

    public ZimViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
        slideEnabled = l == null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off, never intercepting leaves touches with the child views.
        return slideEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when off means the pager ignores any drag that reaches it.
        return slideEnabled && super.onTouchEvent(ev);
    }
}
