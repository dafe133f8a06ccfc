/*
 * Opens chat.db through one shared helper, creates both tables on first open, and reads and writes
 * message rows. Each read goes through queryItems, which sorts by time and then id and maps every
 * cursor row into a ChatListItem. Each write builds its columns with itemValues, so insert and
 * update store the same fields. MessageDao reuses this helper and its table-name constants for
 * conversations.
 */
package com.briralix.date.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天数据库 chat.db：表 chat_list_item（单条消息）和 chat_conversation（会话，见 MessageDao）。
 * 本类同时负责 chat_list_item 的增删改查。
 */
public class ChatDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "chat.db";
    /**
     * onUpgrade is empty, so raising this number runs onUpgrade without changing any tables.
     */
    private static final int DB_VERSION = 1;

    /**
     * Package-private so MessageDao can use the same table names.
     */
    static final String TABLE_ITEM = "chat_list_item";
    static final String TABLE_CONVERSATION = "chat_conversation";

    private static ChatDatabase instance;
    /**
     * Compared by identity in getInstance to decide whether a new helper is needed.
     */
    private final Context appContext;

    private ChatDatabase(Context appContext) {
        super(appContext, DB_NAME, null, DB_VERSION);
        this.appContext = appContext;
    }

    public static synchronized ChatDatabase getInstance(Context context) {
        // Falls back to the given context when getApplicationContext returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // 同一个进程里应用对象换了（例如测试重新创建应用），旧的连接已不可用
        if (instance == null || instance.appContext != app) {
            instance = new ChatDatabase(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the file does not exist yet. The id columns allow
        // NULL, and getLong maps NULL back to null.
        db.execSQL("CREATE TABLE " + TABLE_ITEM + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "peer_id INTEGER, "
                + "from_id INTEGER, "
                + "to_id INTEGER, "
                + "content TEXT, "
                + "time INTEGER, "
                + "photo TEXT, "
                + "type TEXT, "
                + "record_id INTEGER)");
        // peer_id has no unique constraint. One row per peer is kept only because
        // MessageDao.insert checks for an existing row first.
        db.execSQL("CREATE TABLE " + TABLE_CONVERSATION + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "peer_id INTEGER, "
                + "name TEXT, "
                + "time TEXT, "
                + "photo TEXT, "
                + "count INTEGER, "
                + "content TEXT, "
                + "status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 与某人的第一条消息，没有则返回 null。 */
    public ChatListItem getChatListItem(long peerId) {
        // With limit "1" and ascending order this returns the earliest message. For example, rows
        // (time 100, id 7) and (time 100, id 3) give id 3.
        List<ChatListItem> items = queryItems("peer_id = ?", new String[]{String.valueOf(peerId)}, "1");
        return items.isEmpty() ? null : items.get(0);
    }

    /** 按记录ID（flag）查找消息，没有则返回 null。 */
    public ChatListItem findChatListItem(long recordId) {
        // If several rows share a record id, only the earliest one is returned.
        List<ChatListItem> items = queryItems("record_id = ?", new String[]{String.valueOf(recordId)}, "1");
        return items.isEmpty() ? null : items.get(0);
    }

    /** 与某人的全部消息，按时间先后。 */
    public List<ChatListItem> queryByPeerId(Long peerId) {
        // A null peerId becomes the text "null", which matches no row, so the list is empty.
        return queryItems("peer_id = ?", new String[]{String.valueOf(peerId)}, null);
    }

    public long insert(ChatListItem item) {
        // A failed insert returns -1, and that -1 is still written into the item's id.
        long id = getWritableDatabase().insert(TABLE_ITEM, null, itemValues(item));
        item.setId(id);
        return id;
    }

    public int update(ChatListItem item) {
        // Matches on the row id, so an item that was never inserted (id 0) changes nothing.
        // Returns the number of rows changed.
        return getWritableDatabase().update(TABLE_ITEM, itemValues(item), "id = ?",
                new String[]{String.valueOf(item.getId())});
    }

    /** 删除记录ID（flag）为 recordId 的消息。 */
    public int deleteChatListItem(Long recordId) {
        // Returns 0 without opening the database, because null has nothing to match.
        if (recordId == null) {
            return 0;
        }
        return getWritableDatabase().delete(TABLE_ITEM, "record_id = ?",
                new String[]{String.valueOf(recordId)});
    }

    /** 清空与某人的全部消息。 */
    public int deleteByPeerId(long peerId) {
        return getWritableDatabase().delete(TABLE_ITEM, "peer_id = ?",
                new String[]{String.valueOf(peerId)});
    }

    private List<ChatListItem> queryItems(String selection, String[] args, String limit) {
        List<ChatListItem> list = new ArrayList<>();
        // The null column list selects every column. Oldest messages come first, and id breaks
        // ties between equal times.
        Cursor c = getReadableDatabase().query(TABLE_ITEM, null, selection, args, null, null,
                "time ASC, id ASC", limit);
        // The finally block closes the cursor even if a column lookup throws.
        try {
            while (c.moveToNext()) {
                ChatListItem item = new ChatListItem();
                item.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                // These nullable columns go through getLong, so SQL NULL stays null instead of
                // becoming 0.
                item.setPeerId(getLong(c, "peer_id"));
                item.setFromId(getLong(c, "from_id"));
                item.setToId(getLong(c, "to_id"));
                item.setContent(c.getString(c.getColumnIndexOrThrow("content")));
                item.setTime(c.getLong(c.getColumnIndexOrThrow("time")));
                item.setPhoto(c.getString(c.getColumnIndexOrThrow("photo")));
                item.setType(c.getString(c.getColumnIndexOrThrow("type")));
                item.setRecordId(getLong(c, "record_id"));
                list.add(item);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static ContentValues itemValues(ChatListItem item) {
        ContentValues v = new ContentValues();
        // A null boxed id is stored as SQL NULL.
        v.put("peer_id", item.getPeerId());
        v.put("from_id", item.getFromId());
        v.put("to_id", item.getToId());
        v.put("content", item.getContent());
        v.put("time", item.getTime());
        v.put("photo", item.getPhoto());
        v.put("type", item.getType());
        v.put("record_id", item.getRecordId());
        return v;
    }

    /**
     * Throws IllegalArgumentException if the column is missing, and returns null for SQL NULL.
     */
    static Long getLong(Cursor c, String column) {
        int index = c.getColumnIndexOrThrow(column);
        return c.isNull(index) ? null : c.getLong(index);
    }
}
