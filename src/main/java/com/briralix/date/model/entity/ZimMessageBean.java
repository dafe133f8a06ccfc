/*
 * Carries one chat message for display: the other side's account, the text, the send time, a type
 * code in stat, whether the current user sent it and whether a read mark is shown. The
 * five-argument constructor sets the core fields, while background and the read flag keep their
 * defaults of 0 and false until set.
 */
package com.briralix.date.model.entity;

import java.io.Serializable;

public class ZimMessageBean implements Serializable {

    private String account;//对方账号
    private String message;//消息内容
    /**
     * Neither constructor sets this field, so it stays 0 unless setBackground is called.
     */
    private int background;

    private boolean beSelf;  //是否是自己发的

    private String sendTime;//消息发送时间

    private boolean isShowRead; //是否显示 已读

    /**
     * Only stored and returned here; no code in this class branches on its value.
     */
    private int stat;  //消息类型

    public ZimMessageBean() {
    }

    public ZimMessageBean(String account, String message, boolean beSelf, String sendTime, int stat) {
        this.account = account;
        this.message = message;
        this.beSelf = beSelf;
        this.sendTime = sendTime;
        this.stat = stat;
    }

    public String getAccount() {
        return account;
    }

    public int getBackground() {
        return background;
    }

    public String getMessage() {
        return message;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getStat() {
        return stat;
    }

    public boolean isBeSelf() {
        return beSelf;
    }

    public boolean isShowRead() {
        return isShowRead;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setBeSelf(boolean beSelf) {
        this.beSelf = beSelf;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setShowRead(boolean showRead) {
        // Writes the isShowRead field that isShowRead() returns.
        isShowRead = showRead;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    @Override
    public String toString() {
        // The text leaves out isShowRead and stat, so two messages that differ only in those
        // fields print the same.
        return "ZimMessageBean{" +
                "account='" + account + '\'' +
                ", message='" + message + '\'' +
                ", background=" + background +
                ", beSelf=" + beSelf +
                ", sendTime='" + sendTime + '\'' +
                '}';
    }
}
