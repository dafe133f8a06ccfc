/*
 * Reads and writes conversation rows in chat.db through the shared ChatDatabase helper.
 * getInstance rebuilds the DAO whenever ChatDatabase returns a different helper, so both stay on
 * one connection. insert first looks the peer up and updates the existing row if there is one,
 * which keeps one row per peer. Each read goes through query, newest first.
 */
package com.briralix.date.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话表 chat_conversation（每个对方一行）的增删改查，数据在 ChatDatabase 的 chat.db 里。
 */
public class MessageDao {

    private static MessageDao instance;
    /**
     * Compared by identity in getInstance.
     */
    private final ChatDatabase database;

    private MessageDao(ChatDatabase database) {
        this.database = database;
    }

    public static synchronized MessageDao getInstance(Context context) {
        ChatDatabase db = ChatDatabase.getInstance(context);
        // A replaced ChatDatabase helper forces a new DAO bound to it.
        if (instance == null || instance.database != db) {
            instance = new MessageDao(db);
        }
        return instance;
    }

    /** 与某人的会话（最多一条）。 */
    public List<ChatConversation> queryByPeerId(Long peerId) {
        // A null peerId becomes the text "null" and matches nothing.
        return query("peer_id = ?", new String[]{String.valueOf(peerId)});
    }

    /** 全部会话，最新的在前。 */
    public List<ChatConversation> getAll() {
        return query(null, null);
    }

    /** 新增会话；该对方已有会话时改为更新那一行，保持每个对方一行。 */
    public long insert(ChatConversation conversation) {
        SQLiteDatabase db = database.getWritableDatabase();
        // If a row exists, its id is copied into the object and every column is overwritten, count
        // and status included.
        List<ChatConversation> old = queryByPeerId(conversation.getUserId());
        if (!old.isEmpty()) {
            conversation.setId(old.get(0).getId());
            db.update(ChatDatabase.TABLE_CONVERSATION, values(conversation), "id = ?",
                    new String[]{String.valueOf(conversation.getId())});
            // Returns the existing row id, not the number of rows updated.
            return conversation.getId();
        }
        // A failed insert yields -1, which is stored in the object as its id.
        long id = db.insert(ChatDatabase.TABLE_CONVERSATION, null, values(conversation));
        conversation.setId(id);
        return id;
    }

    /** 按行ID更新；没有行ID（新建的对象）时按对方ID更新。 */
    public int update(ChatConversation conversation) {
        SQLiteDatabase db = database.getWritableDatabase();
        // A positive id targets exactly one row. Otherwise every row with this peer_id is
        // overwritten.
        if (conversation.getId() > 0) {
            return db.update(ChatDatabase.TABLE_CONVERSATION, values(conversation), "id = ?",
                    new String[]{String.valueOf(conversation.getId())});
        }
        return db.update(ChatDatabase.TABLE_CONVERSATION, values(conversation), "peer_id = ?",
                new String[]{String.valueOf(conversation.getUserId())});
    }

    /** 删除与某人的会话。 */
    public int deleteByPeerId(long peerId) {
        return database.getWritableDatabase().delete(ChatDatabase.TABLE_CONVERSATION, "peer_id = ?",
                new String[]{String.valueOf(peerId)});
    }

    private List<ChatConversation> query(String selection, String[] args) {
        List<ChatConversation> list = new ArrayList<>();
        Cursor c = database.getReadableDatabase().query(ChatDatabase.TABLE_CONVERSATION, null,
                selection, args, null, null, "CAST(time AS INTEGER) DESC, id DESC");
        try {
            while (c.moveToNext()) {
                ChatConversation item = new ChatConversation();
                item.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                item.setUserId(c.getLong(c.getColumnIndexOrThrow("peer_id")));
                item.setName(c.getString(c.getColumnIndexOrThrow("name")));
                item.setTime(c.getString(c.getColumnIndexOrThrow("time")));
                item.setPhoto(c.getString(c.getColumnIndexOrThrow("photo")));
                item.setCount(c.getInt(c.getColumnIndexOrThrow("count")));
                item.setContent(c.getString(c.getColumnIndexOrThrow("content")));
                item.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
                list.add(item);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static ContentValues values(ChatConversation conversation) {
        ContentValues v = new ContentValues();
        // getUserId is a primitive long, so this path never stores NULL in peer_id.
        v.put("peer_id", conversation.getUserId());
        v.put("name", conversation.getName());
        v.put("time", conversation.getTime());
        v.put("photo", conversation.getPhoto());
        v.put("count", conversation.getCount());
        v.put("content", conversation.getContent());
        v.put("status", conversation.getStatus());
        return v;
    }
}
