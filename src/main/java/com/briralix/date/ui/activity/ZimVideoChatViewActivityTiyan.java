/*
 * Runs a simulated trial video call on a main-thread handler. With no elapsed time it shows a
 * connecting cover for three seconds before connect(); with elapsed time it connects at once.
 * connect() starts a once-per-second tick that stops at TRIAL_SECONDS and switches the screen to
 * the trial-over state. AppConfig.inCall is set on entry and cleared when the trial ends, on
 * cancel, and on destroy unless the call was handed to the small window.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briralix.date.R;
import com.briralix.date.config.AppConfig;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.SpUtils;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * 免费体验视频通话（不含音视频本身）：先显示接通中，接通后计时，体验时长用完显示充值提示。
 * 返回键把通话收成小窗（TiyanActivity2），取消按钮结束体验。
 * extras：name、peerPhoto、friendid，以及从小窗回来时已通话的秒数 time。
 */
public class ZimVideoChatViewActivityTiyan extends AppCompatActivity {

    /** 体验通话的时长（秒）。 */
    static final int TRIAL_SECONDS = 60;
    /** 进入页面到接通的时间（毫秒）。 */
    private static final int CONNECT_DELAY_MS = 3000;

    TextView tips;
    ImageView btn_cancel;
    TextView txt_cancel;
    LinearLayout acceptController;
    FrameLayout videoCover;
    AVLoadingIndicatorView loading;
    TextView loadingTips;
    ImageView mPeerPhoto;
    TextView mName;
    ImageView mGift;
    TextView callTime;
    RelativeLayout controlPanel;
    ImageView mPhotoSmall;
    TextView close_txt;
    Button showCamera;
    ImageView noMoneyTip;

    private Unbinder unbinder;
    private String name;
    private String peerPhoto;
    private String friendid;
    /**
     * Elapsed call time in seconds, starting from the "time" extra so a call coming back from the
     * small window continues its count.
     */
    private int seconds;
    private boolean connected;
    private boolean trialOver;
    /** 收成小窗时为 true：通话在小窗里继续，离开本页时不结束。 */
    private boolean minimized;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The count goes up before it is shown, so the first tick, one second after
            // connecting, reads 00:01.
            seconds++;
            callTime.setText(ZimVideoChatViewActivity.formatTime(seconds));
            // Example: coming back from the small window with time 55, connect shows 00:55, and
            // the fifth tick reaches 60, shows 01:00 and ends the trial without posting another
            // tick.
            if (seconds >= TRIAL_SECONDS) {
                showTrialOver();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat_view_tiyan);
        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        peerPhoto = intent.getStringExtra("peerPhoto");
        friendid = intent.getStringExtra("friendid");
        seconds = intent.getIntExtra("time", 0);

        mName.setText(name);
        if (!TextUtils.isEmpty(peerPhoto)) {
            ImageLoader.load(this, peerPhoto, mPeerPhoto);
        }
        String selfPhoto = SpUtils.get(this, "photoUrl", "");
        if (!TextUtils.isEmpty(selfPhoto)) {
            ImageLoader.load(this, selfPhoto, mPhotoSmall);
        }
        // The camera button, the no-money picture and the closing text start hidden; only
        // showTrialOver reveals the last two.
        showCamera.setVisibility(View.GONE);
        noMoneyTip.setVisibility(View.GONE);
        close_txt.setVisibility(View.GONE);

        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endTrial();
            }
        };
        // The cancel icon and its label share one listener, so both end the trial.
        btn_cancel.setOnClickListener(cancel);
        txt_cancel.setOnClickListener(cancel);

        AppConfig.inCall = true;
        // A positive time means the call was already running in the small window, so the
        // connecting stage is skipped.
        if (seconds > 0) {
            connect();
        } else {
            tips.setText("免费体验视频通话");
            videoCover.setVisibility(View.VISIBLE);
            loading.show();
            loadingTips.setText("正在接通中...");
            controlPanel.setVisibility(View.GONE);
            handler.postDelayed(connectRunnable, CONNECT_DELAY_MS);
        }
    }

    private void connect() {
        connected = true;
        loading.hide();
        videoCover.setVisibility(View.GONE);
        controlPanel.setVisibility(View.VISIBLE);
        tips.setText("体验通话中");
        callTime.setText(ZimVideoChatViewActivity.formatTime(seconds));
        // Covers arriving with 60 or more seconds already used: the trial-over state shows
        // straight away and no tick is scheduled.
        if (seconds >= TRIAL_SECONDS) {
            showTrialOver();
        } else {
            handler.postDelayed(tickRunnable, 1000);
        }
    }

    private void showTrialOver() {
        trialOver = true;
        AppConfig.inCall = false;
        handler.removeCallbacks(tickRunnable);
        tips.setText("体验结束");
        noMoneyTip.setVisibility(View.VISIBLE);
        close_txt.setText("体验时间已用完，充值后可继续通话");
        close_txt.setVisibility(View.VISIBLE);
        txt_cancel.setText("关闭");
    }

    private void endTrial() {
        AppConfig.inCall = false;
        finish();
    }

    /** 通话中按返回键收成小窗，其余时候结束体验。 */
    @Override
    public void onBackPressed() {
        if (connected && !trialOver) {
            // Setting minimized before finish() keeps onDestroy from clearing AppConfig.inCall
            // while TiyanActivity2 carries the call, and seconds goes along as "time" so a return
            // here resumes the count.
            minimized = true;
            Intent intent = new Intent(this, TiyanActivity2.class);
            intent.putExtra("name", name);
            intent.putExtra("peerPhoto", peerPhoto);
            intent.putExtra("friendid", friendid);
            intent.putExtra("time", seconds);
            startActivity(intent);
            finish();
        } else {
            endTrial();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending connect or tick so that neither touches views after unbind() releases
        // them.
        handler.removeCallbacksAndMessages(null);
        if (!minimized) {
            AppConfig.inCall = false;
        }
        unbinder.unbind();
    }
}
