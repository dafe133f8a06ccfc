/*
 * Holds one rule message parsed from JSON: ids for the record, the sending anchor and the
 * receiving user, plus nickname, avatar, a type string and the text. Every field has plain
 * accessors.
 */
package com.briralix.date.ui.entity.message;

/**
 * 机器人/规则消息（RTM 消息 content 里的 JSON）：id 是消息记录ID，reverseId 是要撤掉的上一条记录ID，anchorid 是发送的主播，userId 是接收的用户。
 */
public class ZimMsgRuleRecord {
    private long id;
    /**
     * A boxed Long, unlike the other ids, so an absent value is null rather than 0, and unboxing
     * it without a check throws.
     */
    private Long reverseId;
    private long anchorid;
    private long userId;
    private String nickName;
    private String avatar;
    /**
     * Kept as a free string; nothing here limits its values.
     */
    private String type;
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getReverseId() {
        return reverseId;
    }

    public void setReverseId(Long reverseId) {
        this.reverseId = reverseId;
    }

    public long getAnchorid() {
        return anchorid;
    }

    public void setAnchorid(long anchorid) {
        this.anchorid = anchorid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
