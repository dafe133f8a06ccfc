/*
 * Plain mutable bean for one scheduled push item: an anchor id, a display name, an image link held
 * in phone, and optional text.
 */
package com.briralix.date.model.entity;

/**
 * 定时推送的一项：content 为空时是来电，否则是一条消息。phone 里放的是头像地址。
 */
public class ZimPushBean {
    /**
     * Held as a long, unlike the string ids in the event and message beans.
     */
    private long anchorId;
    private String name;
    private String phone;
    private String content;

    public long getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
