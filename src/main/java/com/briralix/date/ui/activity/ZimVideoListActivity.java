/*
 * Hosts a full-screen video list. onCreate drops the title bar, sets the secure-window flag when
 * AppUtils.secureScreen is on, binds the layout view and starts the list. The layout's back action
 * finishes the activity. In landscape, the back key switches to portrait instead of leaving.
 */
package com.briralix.date.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briralix.date.R;
import com.briralix.date.ijkplayer.VideoListLayout;
import com.briralix.date.utils.AppUtils;

public class ZimVideoListActivity extends AppCompatActivity {
    @BindView(R.id.video_list_layout)
    VideoListLayout zimVideoListLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView; the platform throws if a window
        // feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (AppUtils.secureScreen) {
            // FLAG_SECURE keeps the window's content out of screenshots and off non-secure
            // displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);

        setupVideoList();

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 横屏时返回键先切回竖屏
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // Returning true consumes the key, so super never treats this press as a back
                // navigation.
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    private void setupVideoList() {
        zimVideoListLayout.bindActivity(this);
        zimVideoListLayout.setOnActionListener(new VideoListLayout.OnActionListener() {

            @Override
            public void onBack() {
                ZimVideoListActivity.this.finish();
            }

            @Override
            public void onAction() {

            }
        });
        zimVideoListLayout.start();
    }
}
