/*
 * Represents one conversation in a chat list: both user ids, the friend's name, photo and ZID, the
 * last message text with its sender and time, and the unread count. It implements MultiItemEntity,
 * so a multi-type list adapter picks the row layout from getItemType, which returns the type
 * field. Extra fields mark a time-limited chat contact and hold its id and photo URL.
 */
package com.briralix.date.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Description: ZIM 消息Record Bean
 */
public class ZimMessageRecord implements MultiItemEntity {

    private long messageRecordId;
    private long userid;// 自己的ID
    private long friendid; // 对方的ID
    private String friendName;// 名字
    private String friendPhoto; // 头像
    private String zid; // ZID
    private String content; // 最后一条消息内容
    private String sendTime;
    private long senderid;// 发送人ID
    private int unReadNum; // 未读消息数

    /**
     * Defaults to 0, so a record uses layout type 0 until setType gives it another value. Both
     * getItemType and getType return this field.
     */
    private int type = 0;  //多条目布局样式
    private int limit;
    /**
     * Backs both isSpecial/setSpecial and isSpecialPhoto/setSpecialPhoto, so either setter changes
     * what both getters return.
     */
    private boolean isSpecial; //是否限时聊天客户
    private String specialId;   //限时聊天客户id
    private String specialPhotoUrl; //限时聊天照片

    public String getContent() {
        return content;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendPhoto() {
        return friendPhoto;
    }

    public long getFriendid() {
        return friendid;
    }


    @Override
    public int getItemType() {
        // The adapter reads this to choose the row layout; a record that never calls setType
        // reports 0.
        return type;
    }

    public int getLimit() {
        return limit;
    }

    public long getMessageRecordId() {
        return messageRecordId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public long getSenderid() {
        return senderid;
    }

    public String getSpecialId() {
        return specialId;
    }

    public String getSpecialPhotoUrl() {
        return specialPhotoUrl;
    }

    public int getType() {
        return type;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public long getUserid() {
        return userid;
    }

    public String getZid() {
        return zid;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public boolean isSpecialPhoto() {
        // Returns the same isSpecial flag as isSpecial(); there is no separate photo flag.
        return isSpecial;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setFriendPhoto(String friendPhoto) {
        this.friendPhoto = friendPhoto;
    }

    public void setFriendid(long friendid) {
        this.friendid = friendid;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMessageRecordId(long messageRecordId) {
        this.messageRecordId = messageRecordId;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSenderid(long senderid) {
        this.senderid = senderid;
    }

    public void setSpecial(boolean special) {
        isSpecial = special;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public void setSpecialPhoto(boolean specialPhoto) {
        // Writes isSpecial, so setSpecialPhoto(false) also clears the flag that isSpecial() reads.
        isSpecial = specialPhoto;
    }

    public void setSpecialPhotoUrl(String specialPhotoUrl) {
        this.specialPhotoUrl = specialPhotoUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    @Override
    public String toString() {
        // The text covers the user, friend, last-message and unread fields. messageRecordId, zid,
        // type, limit and the special-contact fields are not printed.
        return "ZimMessageRecord{" +
                "userid=" + userid +
                ", friendid=" + friendid +
                ", friendName='" + friendName + '\'' +
                ", friendPhoto='" + friendPhoto + '\'' +
                ", content='" + content + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", senderid=" + senderid +
                ", unReadNum=" + unReadNum +
                '}';
    }
}
