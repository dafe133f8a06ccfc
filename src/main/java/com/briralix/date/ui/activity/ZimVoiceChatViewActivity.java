/*
 * Drives a call screen's states without any media: an outgoing call posts its invite on EventBus
 * and waits, an incoming call waits for accept or hang-up, and accepting starts a one-second
 * timer. Subclasses change the layout, the call type word and how the screen closes through
 * layout(), callType() and close(), which onCreate and onPeerEvent call. AppConfig.inCall and
 * AppConfig.callPeerId are the state it shares with the home screen.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briralix.date.R;
import com.briralix.date.config.AppConfig;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/**
 * 语音通话页面（只有呼叫、接听、计时和挂断，不含音视频本身），也是视频通话页面的基础。
 * isSelfCall 为 true 时是自己呼出：经 EventBus 发出邀请（首页转成 RTM 消息发给 friendid）；
 * 为 false 时是来电：可接听或拒绝。对方的回复由首页以 ZimEventBean 经 EventBus 转来，收到即结束通话。
 */
public class ZimVoiceChatViewActivity extends AppCompatActivity {

    ImageView mPeerPhoto;
    TextView mName;
    TextView mState;
    TextView tips;
    TextView callTime;
    LinearLayout acceptController;
    ImageView btnHangUp;
    ImageView btnAccept;

    private Unbinder unbinder;
    private String friendid;
    private boolean isSelfCall;
    private ZimEventBean inviteEvent;
    /** 本页把 AppConfig.inCall 置为 true 之后为 true。 */
    private boolean callActive;
    private int callSeconds;
    private final Handler timeHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every second until onPeerEvent or onDestroy removes it; acceptCall is the
     * only place that starts it.
     */
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            callSeconds++;
            callTime.setText(formatTime(callSeconds));
            timeHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout() runs here, inside a subclass's super.onCreate, so an override must not depend
        // on subclass fields that are set later.
        setContentView(layout());
        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        isSelfCall = intent.getBooleanExtra("isSelfCall", false);
        String name = intent.getStringExtra("name");
        String peerPhoto = intent.getStringExtra("peerPhoto");
        friendid = intent.getStringExtra("friendid");
        String state = intent.getStringExtra("state");
        inviteEvent = (ZimEventBean) intent.getSerializableExtra("ZimEventBean");

        mName.setText(name);
        mState.setText(state == null ? "" : state);
        if (!TextUtils.isEmpty(peerPhoto)) {
            ImageLoader.load(this, peerPhoto, mPeerPhoto);
        }

        // 首页只把 callPeerId 发来的回复转给通话页
        AppConfig.callPeerId = friendid == null ? "" : friendid;
        // Registering before the invite is posted means this page also receives its own invite;
        // the friendid check in onPeerEvent is what keeps that invite from ending the call.
        EventBus.getDefault().register(this);

        if (isSelfCall) {
            acceptController.setVisibility(View.GONE);
            tips.setText("正在等待对方接受邀请...");
            AppConfig.inCall = true;
            callActive = true;
            // An invite supplied in the "ZimEventBean" extra is posted as is; otherwise one is
            // built from the stored user id, name and photo.
            if (inviteEvent == null) {
                inviteEvent = new ZimEventBean();
                inviteEvent.setSenderid(AppUtils.getUserId(this));
                inviteEvent.setSenderName(SpUtils.get(this, "userName", ""));
                inviteEvent.setSenderPhoto(SpUtils.get(this, "photoUrl", ""));
                // The type is callType(): "语音" here and "视频" in the video subclass.
                inviteEvent.setType(callType());
                inviteEvent.setContent("");
                inviteEvent.setFriendid(friendid);
            }
            EventBus.getDefault().post(inviteEvent);
        } else {
            acceptController.setVisibility(View.VISIBLE);
            tips.setText("邀请你" + callType() + "通话");
        }
    }

    /**
     * Reached through the binder's click listeners on btn_hang_up and btn_accept; other ids do
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_hang_up:
                endCall();
                break;
            case R.id.btn_accept:
                acceptCall();
                break;
        }
    }

    private void acceptCall() {
        AppConfig.inCall = true;
        callActive = true;
        acceptController.setVisibility(View.GONE);
        tips.setText("通话中");
        // The count restarts at zero, so the first tick shows 00:01.
        callSeconds = 0;
        callTime.setText(formatTime(callSeconds));
        callTime.setVisibility(View.VISIBLE);
        timeHandler.postDelayed(timeRunnable, 1000);
    }

    private void endCall() {
        AppConfig.inCall = false;
        callActive = false;
        finish();
    }

    /**
     * 对方的回复（挂断、拒绝等）由首页以不带 friendid 的 ZimEventBean 发来；带 friendid 的是发往对方的指令
     * （例如本页自己的邀请），不处理。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPeerEvent(ZimEventBean event) {
        if (event.getFriendid() != null) {
            return;
        }
        AppConfig.inCall = false;
        callActive = false;
        // Stops the timer before close(), because in the video subclass close() only queues the
        // finish.
        timeHandler.removeCallbacks(timeRunnable);
        Toast.makeText(this, "通话已结束", Toast.LENGTH_SHORT).show();
        close();
    }

    int layout() {
        return R.layout.activity_voice_chat_view;
    }

    String callType() {
        return "语音";
    }

    void close() {
        finish();
    }

    @Override
    public void onBackPressed() {
        endCall();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        timeHandler.removeCallbacks(timeRunnable);
        // Only a page that set AppConfig.inCall clears it, so an incoming call left unanswered
        // does not clear a flag set elsewhere.
        if (callActive) {
            AppConfig.inCall = false;
        }
        unbinder.unbind();
    }

    static String formatTime(int seconds) {
        // Minutes and seconds with two digits each: 125 gives "02:05"; minutes past 99 simply
        // widen, so 6000 gives "100:00".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
