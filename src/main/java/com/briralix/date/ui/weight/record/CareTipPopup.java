/*
 * A non-touchable PopupWindow built in code: a rounded translucent panel with a large seconds line
 * above a smaller tip line. setTime and setMaxNum each redraw the seconds text. The three show
 * methods swap the tip text and the shared background colour, which turns red only for cancel. A
 * new popup starts in the recording state showing 0 seconds and no maximum.
 */
package com.briralix.date.ui.weight.record;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 录音提示弹窗：显示已录秒数 / 最长秒数，以及当前提示。
 */
public class CareTipPopup extends PopupWindow {
    private final TextView timeView;
    private final TextView tipView;
    private final GradientDrawable background = new GradientDrawable();
    private int time;
    private int maxNum;

    public CareTipPopup(Context context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 16 dp padding and 8 dp corners are converted to pixels using the screen density.
        int pad = (int) (16 * dp);
        content.setPadding(pad, pad, pad, pad);
        background.setCornerRadius(8 * dp);
        background.setColor(0xCC000000);
        content.setBackground(background);
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        timeView.setTextSize(24);
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(14);
        content.addView(timeView);
        content.addView(tipView);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches pass through to the window underneath, so the press-and-hold gesture is not
        // interrupted.
        setTouchable(false);
        showRecording();
        updateTimeText();
    }

    /** 锚点是整页根布局，提示放在它中间 */
    @Override
    public void showAsDropDown(View anchor) {
        // Shows at the centre only if not already showing, so repeated calls during a recording
        // are no-ops.
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public void setTime(int time) {
        this.time = time;
        updateTimeText();
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        updateTimeText();
    }

    private void updateTimeText() {
        // With maxNum 60 and time 5 this reads 5″ / 60″; while maxNum is 0 only the seconds show.
        timeView.setText(maxNum > 0 ? time + "″ / " + maxNum + "″" : time + "″");
    }

    public void showRecording() {
        background.setColor(0xCC000000);
        tipView.setText("手指上滑，取消发送");
    }

    public void showCancel() {
        // The background drawable is shared with the panel, so changing its colour recolours the
        // popup directly.
        background.setColor(0xCCD03030);
        tipView.setText("松开手指，取消发送");
    }

    public void showTooShort() {
        background.setColor(0xCC000000);
        tipView.setText("说话时间太短");
    }
}
