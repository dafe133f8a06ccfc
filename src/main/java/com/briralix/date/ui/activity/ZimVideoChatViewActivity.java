/*
 * Extends the voice call screen with a video layout, "视频" as the call type and a coin balance
 * line. onCreate first shows the balance cached under "coin" (0 when absent), then posts the user
 * id to the user info URL, and VideoChatResultCallback handles the reply. When the peer ends the
 * call, the base class calls close(), which here queues a FinishActivityRunnable on finishHandler
 * instead of finishing at once.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.briralix.date.R;
import com.briralix.date.model.entity.ZimUserBean;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频通话页面：语音通话页面之外，显示金币余额（/api/user/info 经 VideoChatResultCallback 取得），
 * 对方结束通话时经 FinishHandler 与 FinishActivityRunnable 关闭。
 */
public class ZimVideoChatViewActivity extends ZimVoiceChatViewActivity {

    private static final String USER_INFO_URL = "https://chat.example/chatserver//api/user/info";

    TextView mCoin;

    /** /api/user/info 取得的自己的资料（VideoChatResultCallback 写入）。 */
    ZimUserBean userBean;
    /** 金币余额。 */
    int coin;

    FinishHandler finishHandler = new FinishHandler(this);

    /** 持有本页，FinishActivityRunnable 经它结束页面。 */
    static class FinishHandler extends Handler {
        ZimVideoChatViewActivity activity;

        FinishHandler(ZimVideoChatViewActivity activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coin = SpUtils.get(this, "coin", 0);
        updateCoin(coin);
        Map<String, String> map = new HashMap<>();
        map.put("userid", AppUtils.getUserId(this));
        HttpClient.getInstance().post(USER_INFO_URL, map, new VideoChatResultCallback(this));
    }

    /** 显示金币余额。 */
    void updateCoin(int coin) {
        // mCoin is only set while the views are bound, so a call outside that span does nothing.
        if (mCoin != null) {
            mCoin.setText("余额：" + coin + "金币");
        }
    }

    @Override
    int layout() {
        return R.layout.activity_video_chat_view;
    }

    @Override
    String callType() {
        return "视频";
    }

    @Override
    void close() {
        finishHandler.post(new FinishActivityRunnable(finishHandler));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a queued FinishActivityRunnable so it cannot run after the screen is destroyed.
        finishHandler.removeCallbacksAndMessages(null);
    }
}
