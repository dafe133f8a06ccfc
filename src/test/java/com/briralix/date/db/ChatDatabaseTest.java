/*
 * Checks the two local stores through Robolectric, and both come from getInstance with the test
 * application. MessageDao keeps one conversation row per peer id, and an update can move that row
 * to another peer id. ChatDatabase returns a peer's messages in ascending time order and finds or
 * deletes a single message by record id.
 */
package com.briralix.date.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatDatabaseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds an unsaved conversation; the time is passed as a string, and getAll's expected order
     * depends on these strings.
     */
    private ChatConversation conversation(long peer, String content, String time) {
        ChatConversation c = new ChatConversation();
        c.setUserId(peer);
        c.setContent(content);
        c.setTime(time);
        return c;
    }

    @Test
    public void conversationsKeepOneRowPerPeerAndMoveWithIt() {
        MessageDao recordDao = MessageDao.getInstance(app);
        recordDao.insert(conversation(2001, "你好", "100"));
        recordDao.insert(conversation(2002, "在吗", "300"));
        // A second insert for peer 2001 is expected to replace the earlier row instead of adding
        // one, so getAll holds two rows, queryByPeerId(2001) yields "再见", and peer 2002 (time
        // "300") comes first.
        recordDao.insert(conversation(2001, "再见", "200"));
        List<ChatConversation> all = recordDao.getAll();
        assertEquals(2, all.size());
        assertEquals(2002, all.get(0).getUserId());
        assertEquals("再见", recordDao.queryByPeerId(2001L).get(0).getContent());

        ChatConversation moved = recordDao.queryByPeerId(2001L).get(0);
        // Only the user id changes, yet update must still find the stored row, so the old peer id
        // then matches nothing and the new one returns the same content.
        moved.setUserId(1000001L);
        recordDao.update(moved);
        assertEquals(0, recordDao.queryByPeerId(2001L).size());
        assertEquals("再见", recordDao.queryByPeerId(1000001L).get(0).getContent());
    }

    @Test
    public void messagesKeepTheirDirectionAndTheirOrder() {
        ChatDatabase messageDao = ChatDatabase.getInstance(app);
        ChatListItem peerSaid = new ChatListItem();
        peerSaid.setPeerId(2001L);
        peerSaid.setFromId(2001L);
        // The peer's message stores its recipient from the string "10001", and that value is read
        // back as Long 10001 when the list is checked.
        peerSaid.setToId("10001");
        peerSaid.setTime(20);
        peerSaid.setRecordId(7L);
        messageDao.insert(peerSaid);
        ChatListItem iSaid = new ChatListItem();
        iSaid.setPeerId(2001L);
        iSaid.setFromId(10001L);
        iSaid.setToId(2001L);
        iSaid.setTime(10);
        // The message with time 20 is inserted before the one with time 10, yet queryByPeerId
        // returns time 10 first, so ordering follows time, not insertion.
        messageDao.insert(iSaid);

        List<ChatListItem> chat = messageDao.queryByPeerId(2001L);
        assertEquals(Long.valueOf(10001), chat.get(0).getFromId());
        assertEquals(Long.valueOf(2001), chat.get(1).getFromId());
        assertEquals(Long.valueOf(10001), chat.get(1).getToId());
        assertEquals(Long.valueOf(7), messageDao.findChatListItem(7).getRecordId());

        // Deleting by record id 7 removes only that message: the lookup turns null and one of the
        // peer's two rows remains.
        messageDao.deleteChatListItem(7L);
        assertNull(messageDao.findChatListItem(7));
        assertEquals(1, messageDao.queryByPeerId(2001L).size());
    }
}
