/*
 * Holds one message row as ChatDatabase reads and writes it. The peer, sender, receiver and record
 * ids are boxed Longs, so each can be absent like its nullable column. id and time are primitives
 * that default to 0.
 */
package com.briralix.date.db;

import android.text.TextUtils;

/**
 * 一条聊天消息（表 chat_list_item 的一行）。
 * fromId 是发送方，toId 是接收方，recordId 是服务器上的消息记录 id。
 */
public class ChatListItem {

    /**
     * Set by ChatDatabase.insert, which writes -1 here on failure. It is 0 before insertion.
     */
    private long id;
    private Long peerId;
    private Long fromId;
    private Long toId;
    private String content;
    /**
     * ChatDatabase sorts messages by this value in ascending order.
     */
    private long time;
    private String photo;
    private String type;
    /**
     * The lookup key for findChatListItem and deleteChatListItem.
     */
    private Long recordId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getPeerId() {
        return peerId;
    }

    public void setPeerId(Long peerId) {
        this.peerId = peerId;
    }

    public Long getFromId() {
        return fromId;
    }

    public void setFromId(Long fromId) {
        this.fromId = fromId;
    }

    public Long getToId() {
        return toId;
    }

    public void setToId(Long toId) {
        this.toId = toId;
    }

    public void setToId(String toId) {
        // Null or empty text becomes null, and other text is parsed by Long.valueOf. For example,
        // "123" gives 123, while "abc" throws NumberFormatException.
        this.toId = TextUtils.isEmpty(toId) ? null : Long.valueOf(toId);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }
}
