/*
 * One-to-one chat screen backed by the local store. onCreate reads the peer and own ids, clears
 * the peer's unread counts, shows the stored messages and registers an RTM listener that reloads
 * them whenever a message arrives. Sending first posts to the real-anchor lookup; ResponseCallback
 * handles the result, and sendTextMessage then delivers the text over RTM, stores it locally and
 * reloads. loadMessages is where the displayed list is rebuilt, always from the store, and both
 * sendTextMessage and the RTM listener end by calling it.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.briralix.date.R;
import com.briralix.date.db.ChatConversation;
import com.briralix.date.db.ChatDatabase;
import com.briralix.date.db.ChatListItem;
import com.briralix.date.db.MessageDao;
import com.briralix.date.model.entity.ZimMessageBean;
import com.briralix.date.model.send.ZimSendMessageBean;
import com.briralix.date.ui.adapter.ZimMessageAdapter;
import com.briralix.date.ui.app.RtmManager;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.ui.entity.ZimRealAnchorIdEntity;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.SpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

/**
 * 私聊页面：显示与对方（friendId）存在本地库里的消息；发送前先查询对方的真实 AnchorId
 * （ResponseCallback / ConversationUpdater），再经 RTM 发给对方并存入本地库。
 */
public class ZimMessageActivity extends AppCompatActivity {

    private static final String TAG = "ZimMessageActivity";
    private static final String REAL_ANCHOR_URL = "https://chat.example/chatserver//api/voice/real/anchor";

    /** 真实 AnchorId 查询的结果，由 ResponseCallback 在网络线程写入。 */
    ZimRealAnchorIdEntity.DataBean realAnchorData;
    /** 对方的 id；查到真实 AnchorId 后由 ConversationUpdater 改成真实 id。 */
    String friendId;
    /** 自己的 id。 */
    String userId;
    String peerPhotoUrl;
    String peerName;
    boolean chatMode;

    /** 单条消息表（ChatListItem）。 */
    ChatDatabase chatListDao;
    /** 会话表（ChatConversation）。 */
    MessageDao messageDao;

    private TextView titleView;
    private RecyclerView recyclerView;
    private EditText editText;
    private final List<ZimMessageBean> messageList = new ArrayList<>();
    private ZimMessageAdapter adapter;
    private RtmManager rtmManager;
    private RtmClientListener rtmListener;
    /**
     * Bound to the main looper, so RTM callbacks can hand work to the UI thread. onDestroy clears
     * its queue.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zim_message);

        Intent intent = getIntent();
        chatMode = intent.getBooleanExtra("chatMode", false);
        peerName = intent.getStringExtra("targetName");
        friendId = intent.getStringExtra("friendId");
        peerPhotoUrl = intent.getStringExtra("photoUrl");
        // 自己的 id 以登录时保存的为准（首页列表传来的 "userId" 是对方的 id）
        userId = AppUtils.getUserId(this);
        // Falls back to the intent's "userId" extra only when AppUtils returns an empty id.
        if (TextUtils.isEmpty(userId)) {
            userId = intent.getStringExtra("userId");
        }

        chatListDao = ChatDatabase.getInstance(this);
        messageDao = MessageDao.getInstance(this);
        // 打开会话即已读：未读数清零（消息列表回到前台时重新读出）
        for (ChatConversation conversation : messageDao.queryByPeerId(Long.valueOf(friendId))) {
            conversation.setCount(0);
            messageDao.update(conversation);
        }

        ImageView back = findViewById(R.id.message_back);
        titleView = findViewById(R.id.message_title);
        recyclerView = findViewById(R.id.message_list);
        editText = findViewById(R.id.message_edit);
        Button sendButton = findViewById(R.id.message_send);

        titleView.setText(peerName);
        // The adapter gets the messageList reference itself. loadMessages refills that list in
        // place and notifies, so the adapter never needs a new list.
        adapter = new ZimMessageAdapter(this, messageList, SpUtils.get(this, "photoUrl", ""), peerPhotoUrl);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        loadMessages();

        // The listener is added after the first load and removed again in onDestroy.
        rtmManager = ZimChatApplication.getInstance().getRtmManager();
        rtmListener = new ChatRtmListener();
        rtmManager.addListener(rtmListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rtmManager.removeListener(rtmListener);
        // Drops any reload still queued by the listener, so none runs after the screen is
        // destroyed.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 发送按钮：先查询对方的真实 AnchorId，结果由 ResponseCallback 处理后发送输入框中的内容。
     */
    private void sendMessage() {
        String text = editText.getText().toString();
        // Blank or whitespace-only input returns without making a request.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("virtualAnchorid", friendId);
        // The request sends the current friendId as the virtual id and does not include the typed
        // text; ResponseCallback receives this activity and editText instead.
        HttpClient.getInstance().post(REAL_ANCHOR_URL, map, new ResponseCallback(this, editText));
    }

    /**
     * 经 RTM 把文字发给 peerId，存为一条自己发出的消息并显示出来。
     */
    void sendTextMessage(String text, String peerId) {
        String senderName = SpUtils.get(this, "userName", "");
        String senderPhoto = SpUtils.get(this, "photoUrl", "");

        ZimSendMessageBean bean = new ZimSendMessageBean();
        bean.setContent(text);
        bean.setSenderid(userId);
        bean.setSenderName(senderName);
        bean.setSenderPhoto(senderPhoto);
        // 与 GreetingSender 相同的聊天消息类型，首页收到后按聊天消息处理
        bean.setType("");
        bean.setAddress(SpUtils.get(this, "address", ""));

        // If RTM has no client yet, init is called once and the client is fetched again before
        // use.
        RtmClient rtmClient = rtmManager.getRtmClient();
        if (rtmClient == null) {
            rtmManager.init();
            rtmClient = rtmManager.getRtmClient();
        }
        RtmMessage message = rtmClient.createMessage();
        // The bean travels as its JSON text inside a plain RTM text message.
        message.setText(JSON.toJSONString(bean));
        // The callbacks capture peerId and only log, so the delivery outcome does not affect the
        // local copy stored below.
        rtmClient.sendMessageToPeer(peerId, message, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d(TAG, "message sent to " + peerId);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e(TAG, "send to " + peerId + " failed: " + errorInfo.getErrorCode());
            }
        });

        // The sent text is saved and shown as soon as the send is issued. It is stored as a "word"
        // row from userId to peerId with a millisecond time, so peerId and userId must both parse
        // as longs.
        ChatListItem item = new ChatListItem();
        item.setContent(text);
        item.setPeerId(Long.valueOf(peerId));
        item.setFromId(Long.valueOf(userId));
        item.setToId(Long.valueOf(peerId));
        item.setTime(System.currentTimeMillis());
        item.setPhoto(senderPhoto);
        item.setType("word");
        chatListDao.insert(item);

        loadMessages();
    }

    /**
     * 从本地库读出与 friendId 的全部消息并显示，滚到最后一条。
     */
    void loadMessages() {
        // Reads by the current friendId, so a change to that field changes which stored rows the
        // next reload shows.
        List<ChatListItem> items = chatListDao.queryByPeerId(Long.valueOf(friendId));
        messageList.clear();
        // Times are printed as month-day followed by 24-hour hour:minute.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        for (ChatListItem item : items) {
            // A row is the user's own when its fromId, as text, equals userId. A null fromId
            // counts as the peer's.
            boolean beSelf = item.getFromId() != null && String.valueOf(item.getFromId()).equals(userId);
            // 系统消息的时间按秒存，其余按毫秒存
            long time = item.getTime() < 100000000000L ? item.getTime() * 1000L : item.getTime();
            messageList.add(new ZimMessageBean(beSelf ? userId : friendId, item.getContent(), beSelf,
                    format.format(new Date(time)), 0));
        }
        adapter.notifyDataSetChanged();
        // Skipped for an empty list, where position -1 would be requested.
        if (!messageList.isEmpty()) {
            recyclerView.scrollToPosition(messageList.size() - 1);
        }
    }

    /**
     * 聊天页打开时收到的消息：首页（ZimHomeActivity）先把它存进本地库，这里随后在主线程重新读取。
     */
    private class ChatRtmListener implements RtmClientListener {
        @Override
        public void onConnectionStateChanged(int state, int reason) {
        }

        @Override
        public void onMessageReceived(RtmMessage message, String peerId) {
            // The message itself is ignored; the listener only schedules a reload on the main
            // thread, where the RecyclerView may be changed.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A reload posted just before the screen closes is skipped once the activity
                    // is finishing or destroyed.
                    if (!isFinishing() && !isDestroyed()) {
                        loadMessages();
                    }
                }
            });
        }

        @Override
        public void onTokenExpired() {
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> status) {
        }

        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage message, String peerId) {
        }

        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage message, String peerId) {
        }

        @Override
        public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {
        }

        @Override
        public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {
        }
    }
}
