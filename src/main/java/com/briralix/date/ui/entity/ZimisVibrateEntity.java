/*
 * Pairs a user id, held as a string, with a boolean flag that defaults to false; plain accessors
 * only.
 */
package com.briralix.date.ui.entity;

/**
 * 某人来消息时是否振动提醒的事件（EventBus）。
 */
public class ZimisVibrateEntity {
    private String userid;
    private boolean visbrate;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public boolean isVisbrate() {
        return visbrate;
    }

    public void setVisbrate(boolean visbrate) {
        this.visbrate = visbrate;
    }
}
