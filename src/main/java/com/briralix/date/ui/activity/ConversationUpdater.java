/*
 * Runs on the main thread once the real-anchor lookup has returned, and then sends whatever is
 * typed in the chat input. With no anchor data it clears the "newcapture" flag for the current
 * friend, sends the text and empties the box. With anchor data it records the link in SpUtils and
 * moves stored rows from the old peer id to the anchor id. Only then does it switch friendId to
 * the anchor id and send.
 */
package com.briralix.date.ui.activity;

import android.util.Log;

import com.briralix.date.db.ChatConversation;
import com.briralix.date.db.ChatListItem;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.utils.SpUtils;

import java.util.List;

/**
 * 根据真实AnchorId更新本地会话和消息，然后发送输入框中的内容。
 */
class ConversationUpdater implements Runnable {
    /**
     * Carries the activity whose friendId, userId, DAOs and anchor data are read and changed here,
     * plus the input box whose text is sent.
     */
    final ResponseCallback callback;

    ConversationUpdater(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The lookup gave no anchor (for example a reply without "data"), so the text goes to the
        // unchanged friendId.
        if (callback.activity.realAnchorData == null) {
            SpUtils.putBoolean(callback.activity, "newcapture" + callback.activity.friendId,
                    false);
            callback.activity.sendTextMessage(callback.text.getText().toString(),
                    callback.activity.friendId);
            //清空输入框内容
            callback.activity.runOnUiThread(() -> callback.text.setText(""));
            return;
        }
        Log.i("2021年4月15日", "抓到了");
        //将真实AnchorId id->peerId存到sp里面，
        SpUtils.putString(callback.activity.getApplicationContext(),
                callback.activity.friendId + "MessageSpecialIds",
                String.valueOf(callback.activity.realAnchorData.getAnchorid()));
        SpUtils.putString(callback.activity.getApplicationContext(),
                "bangding" + callback.activity.realAnchorData.getAnchorid(),
                callback.activity.friendId);
        //按真实AnchorId保存头像地址和昵称
        SpUtils.putString(ZimChatApplication.getInstance(),
                callback.activity.realAnchorData.getAnchorid() + "MessageSpecialIdsUrl",
                callback.activity.peerPhotoUrl);
        SpUtils.putString(ZimChatApplication.getInstance(),
                callback.activity.realAnchorData.getAnchorid() + "MessageSpecialIdsName",
                callback.activity.peerName);
        // Counts bindings across sessions; a missing key starts from 0, so the first binding
        // stores 1.
        int bindCount = (SpUtils.getInt(callback.activity, "sp_user_bind_num", 0)) + 1;
        SpUtils.putInt(callback.activity, "sp_user_bind_num", bindCount);
        Log.e("**********", "PeerId" + callback.activity.friendId);
        Log.e("**********", "Anchorid" + callback.activity.realAnchorData.getAnchorid());
        //如果是idn转为真实AnchorId 需要提交真实id
        if (!callback.activity.friendId.equals(String.valueOf(callback.activity.realAnchorData.getAnchorid()))) {
            //先修改会话列表
            List<ChatListItem> chatItems = callback.activity.chatListDao.queryByPeerId(Long.valueOf(callback.activity.friendId));
            for (ChatListItem c : chatItems) {
                c.setPeerId(callback.activity.realAnchorData.getAnchorid());
                // A row sent by the old peer becomes anchor→user, and any other row becomes
                // user→anchor. For example, with friendId "123", anchor 456 and user "9", a row
                // from 123 ends up from 456 to 9.
                if (c.getFromId().equals(Long.parseLong(callback.activity.friendId))) {
                    c.setFromId(callback.activity.realAnchorData.getAnchorid());
                    c.setToId(Long.valueOf(callback.activity.userId));
                } else {
                    c.setFromId(Long.valueOf(callback.activity.userId));
                    c.setToId(callback.activity.realAnchorData.getAnchorid());
                }
                callback.activity.chatListDao.update(c);
                Log.e("**********", "chatList" + c.toString());
            }

            //再修改聊天列表
            List<ChatConversation> conversations = callback.activity.messageDao.queryByPeerId(Long.valueOf(callback.activity.friendId));
            for (ChatConversation cc : conversations) {
                cc.setUserId(callback.activity.realAnchorData.getAnchorid());
                callback.activity.messageDao.update(cc);
                Log.e("**********con", "con" + conversations.toString());
                Log.e("**********con", "con" + callback.activity.messageDao.getAll().toString());
            }
        }
        // Reassigned only after the rows are migrated, because the queries above still need the
        // old id; any later use of friendId sees the anchor id.
        callback.activity.friendId =
                String.valueOf(callback.activity.realAnchorData.getAnchorid());
        callback.activity.sendTextMessage(callback.text.getText().toString(),
                callback.activity.friendId);
        //清空输入框内容
        callback.activity.runOnUiThread(() -> callback.text.setText(""));
    }
}
