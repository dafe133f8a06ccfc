/*
 * Keeps a list of strings, the selected index and a pixel offset for the drag within the current
 * row. Each touch move adds to the offset and shifts selectedIndex whenever the offset passes half
 * a row, so the offset stays within half a row either way. Release resets the offset to 0, which
 * snaps to the nearest row. onDraw lays rows out around the vertical center from selectedIndex and
 * offset, fading each by its distance.
 */
package com.briralix.date.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的滚轮选择器：上下拖动换选中项，松手对齐到最近一项；显示 5 行，中间一行为选中项。
 */
public class ZimWheelView extends View {
    /**
     * Number of rows the default height holds; drawing also covers one extra row on each side.
     */
    private static final int VISIBLE_ROWS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Row height of 40 dp; at density 2 this is 80 px, making the default height 400 px.
     */
    private final float itemHeight;
    private int selectedIndex;
    /**
     * Drag displacement in pixels from the selected row's resting place; positive means dragged
     * down.
     */
    private float offset;
    /**
     * Last touch y, so each move adds only the change since the previous event.
     */
    private float lastY;

    public ZimWheelView(Context context) {
        this(context, null);
    }

    public ZimWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        itemHeight = 40 * dp;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * dp);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(dp);
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) items.addAll(list);
        // Clamps the old selection into the new list. For an empty list, size - 1 is -1, so the
        // index becomes 0, which getSelectedItem guards against.
        selectedIndex = Math.max(0, Math.min(selectedIndex, items.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setSelectedIndex(int index) {
        // Out-of-range indices are ignored and leave the selection unchanged.
        if (index < 0 || index >= items.size()) return;
        selectedIndex = index;
        offset = 0;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses the five-row height unless the parent's spec is exact or allows less.
        int height = resolveSize((int) (itemHeight * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // Two lines bracket the center row.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shift from the row center to the text baseline; ascent is negative, so this moves down
        // by half the glyph height and centers the text vertically.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // half is 3, so rows -3 to 3 are drawn: the 5 visible rows plus one partly scrolled in at
        // each edge.
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selectedIndex + i;
            if (index < 0 || index >= items.size()) continue;
            float y = centerY + i * itemHeight + offset;
            // Distance measured against three rows and capped at 1. With itemHeight 80, a row 120
            // px from the center gives 120 / 240 = 0.5, and alpha 255 × 0.65 = 165.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * half));
            // setColor also resets alpha, so setAlpha has to come after it.
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.drawText(items.get(index), x, y + baseline, textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down past half a row moves to the previous item; with rows of 80, an
                // offset of 50 becomes selectedIndex - 1 and an offset of -30.
                while (offset > itemHeight / 2 && selectedIndex > 0) {
                    selectedIndex--;
                    offset -= itemHeight;
                }
                // The same rule mirrored: dragging up past half a row moves to the next item.
                while (offset < -itemHeight / 2 && selectedIndex < items.size() - 1) {
                    selectedIndex++;
                    offset += itemHeight;
                }
                // At the first or last item the loops stop, so this clamp limits the overscroll to
                // half a row.
                offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps back, so the selection is whichever row was nearest at release.
                offset = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                return true;
        }
        // Other actions, such as extra pointers, go to View's handling.
        return super.onTouchEvent(event);
    }
}
