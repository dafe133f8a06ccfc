/*
 * Holds the other party's id, nickname and photo address as a Serializable bean, so it can be
 * carried in an Intent extra.
 */
package com.briralix.date.ui.entity;

import java.io.Serializable;

/**
 * 从约会列表打开主播详情时带上的对方信息（Intent 里的 chatData）。
 */
public class ZimChatPeopleEntity implements Serializable {
    /**
     * Stays 0 when never set, since it is a primitive long.
     */
    private long userid;
    private String nickName;
    private String photo;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
