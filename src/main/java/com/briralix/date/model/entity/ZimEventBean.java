/*
 * Carries one event's type, text, sender identity and target friend id as mutable strings with
 * plain accessors. Implementing Serializable lets the whole object travel as a single Intent
 * extra, which needs every field to stay serializable; each String here already is.
 */
package com.briralix.date.model.entity;

import java.io.Serializable;

/**
 * 通话等事件：经 EventBus 发给首页，由首页通过 RTM 发给 friendid；也放进 Intent，所以可序列化。
 */
public class ZimEventBean implements Serializable {
    private String type;
    private String content;
    private String senderid;
    private String senderName;
    private String senderPhoto;
    /**
     * Id of the user the event is addressed to, kept separate from senderid, which names the user
     * who sent it.
     */
    private String friendid;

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

    public String getSenderid() {
        return senderid;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderPhoto() {
        return senderPhoto;
    }

    public void setSenderPhoto(String senderPhoto) {
        this.senderPhoto = senderPhoto;
    }

    public String getFriendid() {
        return friendid;
    }

    public void setFriendid(String friendid) {
        this.friendid = friendid;
    }
}
