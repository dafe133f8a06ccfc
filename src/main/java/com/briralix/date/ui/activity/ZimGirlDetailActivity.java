package com.briralix.date.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.briralix.date.R;
import com.briralix.date.ijkplayer.VideoListLayout;
import com.briralix.date.utils.AppUtils;

/**
 * Plays a girl's videos full screen in the bound VideoListLayout (it reads the "urls"/"url"
 * extras itself). Its back action closes the screen; the back key in landscape first returns
 * to portrait.
 */
public class ZimGirlDetailActivity extends AppCompatActivity {

    VideoListLayout zimVideoListLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_girl_detail);
        ButterKnife.bind(this);

        zimVideoListLayout.bindActivity(this);
        zimVideoListLayout.setOnActionListener(new VideoListLayout.OnActionListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onAction() {
            }
        });
        zimVideoListLayout.start();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 横屏时返回键先切回竖屏
        if (keyCode == KeyEvent.KEYCODE_BACK
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
