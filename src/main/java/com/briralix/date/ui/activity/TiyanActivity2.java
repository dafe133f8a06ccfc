/*
 * Picks up the elapsed time from the time extra and adds one each second on a main-looper Handler
 * until it reaches ZimVideoChatViewActivityTiyan.TRIAL_SECONDS. AppConfig.inCall is set while the
 * trial runs. It is cleared when the limit is hit or the close button is tapped, and also when the
 * activity is destroyed without having returned to full screen.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briralix.date.R;
import com.briralix.date.config.AppConfig;

/**
 * 体验通话的小窗：显示状态和通话时长，继续计时到体验时长用完；点小窗回到全屏的体验通话，
 * 点关闭结束体验。extras 与 ZimVideoChatViewActivityTiyan 相同（name、peerPhoto、friendid、time）。
 */
public class TiyanActivity2 extends AppCompatActivity {

    TextView mLoading;
    RelativeLayout mLayoutWindwo;
    TextView mTextTime;
    ImageView mImgDeleteWindow;

    private Unbinder unbinder;
    private int seconds;
    private boolean trialOver;
    /** 回到全屏时为 true：通话在全屏页继续，离开本页时不结束。 */
    private boolean restored;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself every second; starting from 58 with a limit of 60 it shows 59, then 60 and
     * stops, because the check follows the increment.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            seconds++;
            mTextTime.setText(ZimVideoChatViewActivity.formatTime(seconds));
            if (seconds >= ZimVideoChatViewActivityTiyan.TRIAL_SECONDS) {
                showTrialOver();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiyan2);
        unbinder = ButterKnife.bind(this);

        seconds = getIntent().getIntExtra("time", 0);
        mTextTime.setText(ZimVideoChatViewActivity.formatTime(seconds));
        AppConfig.inCall = true;
        // A time extra already at or past the limit ends the trial at once, so no tick is
        // scheduled.
        if (seconds >= ZimVideoChatViewActivityTiyan.TRIAL_SECONDS) {
            showTrialOver();
        } else {
            mLoading.setText("体验通话中");
            handler.postDelayed(tickRunnable, 1000);
        }

        mLayoutWindwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the trial is over, the window can't reopen the full-screen call.
                if (trialOver) {
                    return;
                }
                // Set before finish so that onDestroy leaves AppConfig.inCall true for the
                // full-screen page taking over.
                restored = true;
                Intent intent = new Intent(TiyanActivity2.this, ZimVideoChatViewActivityTiyan.class);
                // Copies every incoming extra, then overwrites time with the current count, so the
                // full-screen page continues from here.
                intent.putExtras(getIntent());
                intent.putExtra("time", seconds);
                startActivity(intent);
                finish();
            }
        });
        mImgDeleteWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.inCall = false;
                finish();
            }
        });
    }

    private void showTrialOver() {
        trialOver = true;
        AppConfig.inCall = false;
        handler.removeCallbacks(tickRunnable);
        mLoading.setText("体验已结束");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so it can't touch views after the unbind below.
        handler.removeCallbacksAndMessages(null);
        if (!restored) {
            AppConfig.inCall = false;
        }
        unbinder.unbind();
    }
}
