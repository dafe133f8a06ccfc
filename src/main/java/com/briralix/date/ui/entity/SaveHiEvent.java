/*
 * Carries one sent greeting as an event payload: its text, the peer's id, the peer's name and a
 * picture address, with plain accessors.
 */
package com.briralix.date.ui.entity;

/**
 * 打招呼已发出事件（EventBus）：首页据此写入会话和一条自己发出的消息。
 */
public class SaveHiEvent {
    private String content;
    private long peerId;
    private String name;
    private String url;

    /**
     * Leaves the strings null and peerId 0 until the setters run.
     */
    public SaveHiEvent() {
    }

    /**
     * Fills all four fields at once, in the order text, peer id, name, picture address.
     */
    public SaveHiEvent(String content, long peerId, String name, String url) {
        this.content = content;
        this.peerId = peerId;
        this.name = name;
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPeerId() {
        return peerId;
    }

    public void setPeerId(long peerId) {
        this.peerId = peerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
