/*
 * Checks the message tab of ZimHomeActivity. Messages a peer client sends over RTM appear as a
 * conversation row with an unread count, and the tab badge sums those counts. Opening and leaving
 * a chat clears them, and a later message raises the badge and posts a notification.
 * readAndComeBack pauses home, runs a chat screen through its whole lifecycle and resumes home,
 * and that resume is where the counts are read again.
 */
package com.briralix.date.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briralix.date.AppTestBase;
import com.briralix.date.R;
import com.briralix.date.db.MessageDao;
import com.briralix.date.ui.activity.ZimHomeActivity;
import com.briralix.date.ui.activity.ZimMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import io.agora.rtm.RtmClient;

public class ZimNavMessageFragmentTest extends AppTestBase {

    private static String text(RecyclerView rv, int row, int id) {
        // Reads a laid-out child, so row means position on screen.
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void readAndComeBack(ActivityController<ZimHomeActivity> home, Intent chat) {
        home.pause();
        Robolectric.buildActivity(ZimMessageActivity.class, chat).setup().pause().stop().destroy();
        home.resume();
    }

    @Test
    public void peerMessagesListWithCountAndBadgeAndOpenTheChat() {
        loggedIn("10001");
        ActivityController<ZimHomeActivity> c = Robolectric.buildActivity(ZimHomeActivity.class, new Intent()).setup();
        ZimHomeActivity home = c.get();
        // Peer 2002 sends JSON messages with the sender fields the row shows; the same object is
        // reused with only content changed.
        RtmClient peer = RtmClient.createInstance(app, "x", null);
        peer.login(null, "2002", null);
        JSONObject m = new JSONObject();
        m.put("senderid", "2002");
        m.put("senderName", "小鹿");
        m.put("type", "");
        for (String content : new String[]{"在吗", "还在吗"}) {
            m.put("content", content);
            peer.sendMessageToPeer("10001", peer.createMessage(m.toJSONString()), null);
        }
        RecyclerView rv = home.findViewById(R.id.rv_conversation);
        waitFor(() -> rv.getChildCount() == 2 && text(rv, 0, R.id.tv_conv_count).equals("2"));
        assertEquals("小鹿", text(rv, 0, R.id.tv_conv_name));
        assertEquals("还在吗", text(rv, 0, R.id.tv_conv_content));
        assertEquals("1", text(rv, 1, R.id.tv_conv_count)); // the welcome conversation
        TextView badge = home.findViewById(R.id.tv_msg_count);
        // 3 is the 2 messages from the peer plus 1 from the welcome conversation.
        assertEquals("3", badge.getText().toString());
        // The badge's visibility is held by its parent view.
        assertEquals(View.VISIBLE, ((View) badge.getParent()).getVisibility());

        rv.getChildAt(0).performClick();
        Intent chat = waitForStart(ZimMessageActivity.class);
        assertEquals("2002", chat.getStringExtra("friendId"));
        assertEquals("小鹿", chat.getStringExtra("targetName"));
        assertEquals("10001", chat.getStringExtra("userId"));

        // reading both conversations, then coming back, clears their counts and the badge
        readAndComeBack(c, chat);
        waitFor(() -> !rv.getChildAt(0).findViewById(R.id.tv_conv_count).isShown());
        rv.getChildAt(1).performClick(); // the welcome conversation
        readAndComeBack(c, waitForStart(ZimMessageActivity.class));
        waitFor(() -> !rv.getChildAt(1).findViewById(R.id.tv_conv_count).isShown());
        assertFalse(badge.isShown());

        m.put("content", "睡了吗");
        peer.sendMessageToPeer("10001", peer.createMessage(m.toJSONString()), null);
        // A message after reading sets the badge to 1, not 4, and exactly one notification is
        // posted.
        waitFor(() -> "1".equals(badge.getText().toString()) && badge.isShown());
        NotificationManager notes = app.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(notes).getAllNotifications().size() == 1);
    }

    @Test
    public void emptyListHidesTheBadge() {
        loggedIn("10001");
        ZimHomeActivity home = open(ZimHomeActivity.class, new Intent());
        View badge = (View) home.findViewById(R.id.tv_msg_count).getParent();
        RecyclerView rv = home.findViewById(R.id.rv_conversation);
        // The welcome conversation makes the badge visible at first.
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Deleting the messages of peer 1 leaves no conversations to list.
        MessageDao.getInstance(app).deleteByPeerId(1L);
        home.findViewById(R.id.item_tab5).performClick(); // clearMessages + loadMessages
        waitFor(() -> rv.getChildCount() == 0);
        // An empty list hides the badge as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }
}
