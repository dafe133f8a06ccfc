/*
 * Subclasses the platform VideoView with only its constructors, so playback and listeners behave
 * exactly as in VideoView.
 */
package com.briralix.date.ijkplayer.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 视频播放控件：基于系统 VideoView（MediaPlayer），setVideoPath/start/pause 等沿用 VideoView。
 */
public class IjkVideoView extends VideoView {
    /**
     * The constructor VideoListLayout uses.
     */
    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
