/*
 * Turns raw touch events into the four recording callbacks. The recording and outside flags track
 * one gesture at a time so each transition fires once. The label is swapped during a gesture and
 * restored from normalText when it ends. With no callback set, the button behaves like a normal
 * button.
 */
package com.briralix.date.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 按住说话按钮：按下 onRecordStart，手指移出按钮 onRecordCancel，移回 onRecordContinue，
 * 松开（或触摸被取消）onRecordFinish。
 */
public class ZimRecordAudioButton extends AppCompatButton {

    public interface VoiceButtonCallback {
        void onRecordStart();

        void onRecordContinue();

        void onRecordFinish();

        void onRecordCancel();
    }

    private VoiceButtonCallback callback;
    /**
     * Label saved at press and restored at release.
     */
    private CharSequence normalText;
    /**
     * True between a down and its up or cancel; it keeps a stray up from firing onRecordFinish.
     */
    private boolean recording;
    /**
     * Whether the finger was last outside the bounds; moves report only changes of this.
     */
    private boolean outside;

    public ZimRecordAudioButton(Context context) {
        super(context);
    }

    public ZimRecordAudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZimRecordAudioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnVoiceButtonCallBack(VoiceButtonCallback callback) {
        this.callback = callback;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (callback == null) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recording = true;
                outside = false;
                normalText = getText();
                setText("松开 结束");
                setPressed(true);
                callback.onRecordStart();
                // Returning true claims the gesture, so the later move and up events come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!recording) return true;
                // Coordinates are relative to the view; a touch exactly on an edge counts as
                // inside.
                boolean out = event.getX() < 0 || event.getX() > getWidth()
                        || event.getY() < 0 || event.getY() > getHeight();
                // Only a change fires a callback, so dragging around outside calls onRecordCancel
                // once.
                if (out != outside) {
                    outside = out;
                    setText(out ? "松开手指，取消发送" : "松开 结束");
                    if (out) {
                        callback.onRecordCancel();
                    } else {
                        callback.onRecordContinue();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel while inside reports onRecordCancel first. If the finger was already
                // outside, that cancel was sent when it left and is not repeated.
                if (recording && !outside) callback.onRecordCancel();
                // fall through: 触摸被系统收回也要结束录音
            case MotionEvent.ACTION_UP:
                // An up with no recording in progress, for example after a cancel already ended
                // it, does nothing.
                if (!recording) return true;
                recording = false;
                setPressed(false);
                setText(normalText);
                // Release after moving outside also reaches here, so the listener sees
                // onRecordCancel and then onRecordFinish.
                callback.onRecordFinish();
                return true;
        }
        return true;
    }
}
