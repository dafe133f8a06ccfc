package com.briralix.date.ijkplayer.adatper;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 同一个视频列表控件的另一个包名，全部行为在 com.briralix.date.ijkplayer.VideoListLayout。
 */
public class VideoListLayout extends com.briralix.date.ijkplayer.VideoListLayout {
    public VideoListLayout(Context context) {
        super(context);
    }

    public VideoListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
