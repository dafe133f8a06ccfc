/*
 * Plain holder for one conversation row. MessageDao fills it from a cursor and turns it back into
 * column values on insert and update.
 */
package com.briralix.date.db;

/**
 * 一个会话（表 chat_conversation 的一行，每个对方一行）。userId 是对方的ID（列 peer_id）。
 */
public class ChatConversation {

    /**
     * Row id. It stays 0 until the row is inserted or read, and MessageDao.update falls back to
     * matching peer_id when it is not positive.
     */
    private long id;
    private long userId;
    private String name;
    /**
     * Stored as text, but MessageDao orders rows with CAST(time AS INTEGER). Numeric text
     * therefore sorts by value, and text without a leading number sorts as 0.
     */
    private String time;
    private String photo;
    /**
     * Written back unchanged on every insert and update, so a stale object overwrites the stored
     * count.
     */
    private int count;
    private String content;
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
