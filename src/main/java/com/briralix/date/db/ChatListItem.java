package com.briralix.date.db;

import android.text.TextUtils;

/**
 * 一条聊天消息（表 chat_list_item 的一行）。
 * anchorId 与 fromId 是同一列（发送方），ownerId 与 toId 是同一列（接收方），flag 与 recordId 是同一列。
 */
public class ChatListItem {

    private long id;
    private Long peerId;
    private Long fromId;
    private Long toId;
    private String content;
    private long time;
    private String photo;
    private String type;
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

    public void setAnchorId(Long anchorId) {
        this.fromId = anchorId;
    }

    public Long getToId() {
        return toId;
    }

    public void setToId(Long toId) {
        this.toId = toId;
    }

    public void setOwnerId(Long ownerId) {
        this.toId = ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.toId = TextUtils.isEmpty(ownerId) ? null : Long.valueOf(ownerId);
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

    public void setFlag(Long flag) {
        this.recordId = flag;
    }
}
