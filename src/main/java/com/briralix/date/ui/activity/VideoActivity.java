/*
 * Plays one video whose address comes in the "url" intent extra, shows it in an IjkVideoView and
 * stops playback when the activity is destroyed. The back image finishes the activity, and a
 * missing or empty url leaves the view idle.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.briralix.date.R;
import com.briralix.date.ijkplayer.media.IjkVideoView;

/**
 * 播放 extra "url" 指向的视频。
 */
public class VideoActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before the url check, so onDestroy can always call stopPlayback on it,
     * even when no video was started.
     */
    private IjkVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        videoView = findViewById(R.id.video_view);
        ImageView back = findViewById(R.id.video_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            videoView.setVideoPath(url);
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }
}
