/*
 * Robolectric tests of the one-to-one chat screen and the customer-service screen. A home screen
 * for user 10001 is opened before messages arrive. A second RTM client per peer id sends to 10001
 * and records what it receives in got. rows turns a RecyclerView into L: and R: entries in display
 * order, so a whole conversation compares as one string, both live and after reopening from
 * storage.
 */
package com.briralix.date.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briralix.date.AppTestBase;
import com.briralix.date.R;
import com.briralix.date.db.MessageDao;
import com.briralix.date.utils.SpUtils;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

public class ZimMessageActivityTest extends AppTestBase {

    /**
     * Entries of the form sender:content, where sender is the peer id that onMessageReceived
     * reports and content is read from the message's JSON.
     */
    private final List<String> got = new ArrayList<>();

    /** A second RTM client playing the peer; records "sender:content" of what it receives. */
    private RtmClient peer(String id) {
        RtmClientListener l = (RtmClientListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RtmClientListener.class}, (p, m, a) -> {
                    if (m.getName().equals("onMessageReceived")) {
                        got.add(a[1] + ":" + JSONObject.parseObject(((RtmMessage) a[0]).getText()).getString("content"));
                    }
                    return null;
                });
        RtmClient c = RtmClient.createInstance(app, "x", l);
        c.login(null, id, null);
        return c;
    }

    /**
     * Sends a JSON message as if from the given id to user 10001, with an empty type and a fixed
     * sender name. Tests vary only the content.
     */
    private void say(RtmClient c, String from, String content) {
        JSONObject m = new JSONObject();
        m.put("senderid", from);
        m.put("senderName", "小鹿");
        m.put("type", "");
        m.put("content", content);
        c.sendMessageToPeer("10001", c.createMessage(m.toJSONString()), null);
    }

    /**
     * Opens the screen in chat mode as user 10001 with the given friend and an empty photo URL.
     */
    private ZimMessageActivity chat(String friendId) {
        return open(ZimMessageActivity.class, new Intent().putExtra("chatMode", true).putExtra("targetName", "小鹿")
                .putExtra("userId", "10001").putExtra("friendId", friendId).putExtra("photoUrl", ""));
    }

    /** The rows as shown: "L:" the peer's / service's (left), "R:" own (right). */
    static String rows(RecyclerView rv, int rightLayout, int rightText, int leftText) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // A row counts as one's own when its right-hand layout is visible. The text is then
            // read from the matching side, so every row must hold both text views.
            boolean right = row.findViewById(rightLayout).getVisibility() == View.VISIBLE;
            sb.append(right ? "R:" : "L:").append(((TextView) row.findViewById(right ? rightText : leftText)).getText()).append(";");
        }
        return sb.toString();
    }

    private static String rows(ZimMessageActivity a) {
        return rows(a.findViewById(R.id.message_list), R.id.msg_right_layout, R.id.msg_right_text, R.id.msg_left_text);
    }

    private static String kefuRows(RecyclerView rv) {
        return rows(rv, R.id.item_layout_r, R.id.item_msg_r, R.id.item_msg_l);
    }

    /**
     * Returns the input box so callers can check that it is emptied after sending.
     */
    private static EditText send(ZimMessageActivity a, String text) {
        EditText edit = a.findViewById(R.id.message_edit);
        edit.setText(text);
        a.findViewById(R.id.message_send).performClick();
        return edit;
    }

    private void home() {
        loggedIn("10001");
        open(ZimHomeActivity.class, new Intent());
    }

    @Test
    public void storedChatShowsAndReplyReachesPeerAndStays() {
        home();
        RtmClient p = peer("2002");
        say(p, "2002", "在吗");
        // Waits until the message is stored before opening the chat, whose initial rows come from
        // that history.
        waitFor(() -> !MessageDao.getInstance(app).queryByPeerId(2002L).isEmpty());
        ZimMessageActivity a = chat("2002");
        assertEquals("小鹿", ((TextView) a.findViewById(R.id.message_title)).getText().toString());
        assertEquals("L:在吗;", rows(a));
        EditText edit = send(a, "你好");
        waitFor(() -> got.size() == 1);
        assertEquals("10001:你好", got.get(0)); // 2002 has no real anchor: sent to friendId unchanged
        // The input box is cleared after a send.
        assertEquals("", edit.getText().toString());
        assertEquals("L:在吗;R:你好;", rows(a));
        // Finishing and reopening shows both rows again, so the sent message was stored as well.
        a.finish();
        assertEquals("L:在吗;R:你好;", rows(chat("2002")));
    }

    @Test
    public void peerMessageShowsWhileOpen() {
        home();
        RtmClient p = peer("2002");
        ZimMessageActivity a = chat("2002");
        // A chat with no history shows no rows, and a message arriving while the screen is open is
        // appended live.
        assertEquals("", rows(a));
        say(p, "2002", "很高兴认识你");
        waitFor(() -> rows(a).equals("L:很高兴认识你;"));
    }

    @Test
    public void sendRekeysStoredRowsToTheRealAnchor() {
        home();
        RtmClient virtual = peer("2003"), real = peer("1000002"); // the stand-in maps 2003 to 1000002
        say(virtual, "2003", "在吗");
        waitFor(() -> !MessageDao.getInstance(app).queryByPeerId(2003L).isEmpty());
        ZimMessageActivity a = chat("2003");
        send(a, "你好");
        waitFor(() -> got.size() == 1);
        assertEquals("10001:你好", got.get(0));
        // Sending from chat 2003 records the mapping both ways in preferences:
        // 2003MessageSpecialIds holds 1000002, bangding1000002 holds 2003, and the name is kept
        // under the real id.
        assertEquals("1000002", SpUtils.get(app, "2003MessageSpecialIds", ""));
        assertEquals("2003", SpUtils.get(app, "bangding1000002", ""));
        assertEquals("小鹿", SpUtils.get(app, "1000002MessageSpecialIdsName", ""));
        // Stored conversation rows move from 2003 to 1000002, so reopening 2003 shows nothing and
        // 1000002 shows the full history.
        assertTrue(MessageDao.getInstance(app).queryByPeerId(2003L).isEmpty());
        assertEquals(1, MessageDao.getInstance(app).queryByPeerId(1000002L).size());
        a.finish();
        assertEquals("", rows(chat("2003")));
        assertEquals("L:在吗;R:你好;", rows(chat("1000002")));
    }

    @Test
    public void customerServiceShowsHiAndHistoryAndSends() {
        ZimKefuActivity.kefuHiInfo = null;
        loggedIn("10001");
        ZimHomeActivity home = open(ZimHomeActivity.class, new Intent());
        // The greeting was cleared above, so this wait proves the home screen fetched it on
        // opening.
        waitFor(() -> ZimKefuActivity.kefuHiInfo != null);
        home.findViewById(R.id.contact).performClick();
        ZimKefuActivity k = open(ZimKefuActivity.class, waitForStart(ZimKefuActivity.class));
        RecyclerView rv = k.findViewById(R.id.kefu_list);
        // Three rows are expected: the greeting on the left, then a stored question and answer
        // served by the test server.
        waitFor(() -> rv.getChildCount() == 3);
        assertEquals("L:" + ZimKefuActivity.kefuHiInfo + ";R:你好，请问怎么充值金币？;L:您好，在“我的”页面点击金币余额即可充值哦~;", kefuRows(rv));
        k.mEditText.performClick();
        waitFor(() -> true); // ButterKnife's debouncing: idle after a bound click
        // Tapping the input shows a masking view, and tapping the mask hides it again.
        assertEquals(View.VISIBLE, k.mTextMasking.getVisibility());
        k.mTextMasking.performClick();
        assertEquals(View.GONE, k.mTextMasking.getVisibility());
        k.mEditText.setText("怎么开通会员？");
        k.mSend.performClick();
        waitFor(() -> rv.getChildCount() == 4);
        assertTrue(kefuRows(rv).endsWith(";R:怎么开通会员？;"));
        assertEquals("", k.mEditText.getText().toString());
        k.findViewById(R.id.back).performClick();
        assertTrue(k.isFinishing());
        // A new screen reloads its history, so the sent message is the fourth row there too.
        RecyclerView again = open(ZimKefuActivity.class, new Intent()).findViewById(R.id.kefu_list);
        waitFor(() -> again.getChildCount() == 4 && kefuRows(again).endsWith(";R:怎么开通会员？;")); // stored by the server
    }
}
