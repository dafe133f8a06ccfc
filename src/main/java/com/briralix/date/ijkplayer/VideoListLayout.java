/*
 * Builds a full-size video view and two white text buttons in code, then plays a list of addresses
 * one after another. bindActivity must be called before start, because start reads the activity's
 * Intent. Each completed video calls playAt with the next index, and playAt takes the position
 * modulo the list size, so the last video is followed by the first. Listener callbacks are
 * optional and skipped when none is set.
 */
package com.briralix.date.ijkplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briralix.date.ijkplayer.media.IjkVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表播放：依次循环播放绑定页面 Intent 里的视频（"urls" 字符串列表，或单个 "url"）。
 * 左上 "返回" 回调 onBack；右下 "全屏" 切换横竖屏并回调 onAction。
 */
public class VideoListLayout extends FrameLayout {

    /**
     * onAction fires after the orientation request has been made.
     */
    public interface OnActionListener {
        void onBack();

        void onAction();
    }

    /**
     * Added first so the two labels added after it draw on top.
     */
    private final IjkVideoView videoView;
    private final List<String> urls = new ArrayList<>();
    private Activity activity;
    private OnActionListener listener;
    /**
     * Position in urls of the video now playing.
     */
    private int index;

    public VideoListLayout(Context context) {
        this(context, null);
    }

    public VideoListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The black background fills any area the video does not cover.
        setBackgroundColor(Color.BLACK);
        videoView = new IjkVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // With 3 addresses and index 2, playAt(3) computes 3 % 3 = 0 and starts over from
                // the first.
                playAt(index + 1);
            }
        });
        addView(label(context, "返回", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBack();
            }
        }), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        addView(label(context, "全屏", new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOrientation();
                if (listener != null) listener.onAction();
            }
        }), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    private static TextView label(Context context, String text, OnClickListener click) {
        TextView tv = new TextView(context);
        // 12dp is truncated to pixels, e.g. 33px at density 2.75. The padding enlarges the
        // clickable area.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(Color.WHITE);
        tv.setText(text);
        tv.setOnClickListener(click);
        return tv;
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Cleared first, so repeated calls rebuild the list instead of appending duplicates.
        urls.clear();
        Intent intent = activity.getIntent();
        ArrayList<String> list = intent.getStringArrayListExtra("urls");
        // Entries inside the list are added without checks, and the single "url" goes last. An
        // empty "url" is ignored.
        if (list != null) urls.addAll(list);
        String url = intent.getStringExtra("url");
        if (url != null && !url.isEmpty()) urls.add(url);
        playAt(0);
    }

    private void playAt(int position) {
        // Returning on an empty list also keeps the modulo below from dividing by zero.
        if (urls.isEmpty()) return;
        index = position % urls.size();
        videoView.setVideoPath(urls.get(index));
        videoView.start();
    }

    private void toggleOrientation() {
        // Without a bound activity the orientation stays as it is, although the click handler
        // still calls onAction.
        if (activity == null) return;
        // Square or undefined orientations also count as not landscape, so they switch to
        // landscape.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
