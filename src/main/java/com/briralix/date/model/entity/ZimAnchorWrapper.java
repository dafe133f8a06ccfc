/*
 * Holds one anchor profile as a plain bean with a getter and setter for each field. Numeric fields
 * are primitives and read 0 until set. Strings, lists and nested objects stay null until set, so
 * readers must null-check them. Several flag-like values such as state, onlineState and
 * isAttention are kept as text. The nested AppQueryListEntity has no fields of its own and only
 * scopes the DataBean type.
 */
package com.briralix.date.model.entity;

import com.briralix.date.ui.entity.ZimChatPeopleEntity;
import java.util.List;

/**
 * 主播详情（/api/anchor/detail 的 data），另有详情页自己填的字段：chatData*、city、chat、chatBean、want*、appNumber。
 */
public class ZimAnchorWrapper {
    /**
     * A primitive long, so 0 when absent.
     */
    private long userid;
    private String nickName;
    private String photo;
    private int age;
    private int height;
    /**
     * Kept as text, and nothing here interprets its values.
     */
    private String state;
    private String onlineState;
    private String serialName;
    private String serialDescr;
    /**
     * Kept as text rather than a boolean, and nothing here compares it.
     */
    private String isAttention;
    private String constellation;
    /**
     * Text rather than a number, so no unit or arithmetic is applied here.
     */
    private String distance;
    private String personalSign;
    private String anchorType;
    private String labelSelfEvaluation;
    private String labelTopic;
    /**
     * Nested object, null until set.
     */
    private ZimDynamicBean dynamicBean;
    /**
     * Holds ZimVideo objects, unlike photoUrls below, which holds plain strings.
     */
    private List<ZimVideo> videoUrls;
    private List<String> photoUrls;
    private String chatDataDetail;
    private String chatDataAddress;
    /**
     * city and chat are ints that read 0 until set.
     */
    private int city;
    private int chat;
    /**
     * The setter stores the given reference itself, so later changes to that object show through
     * here.
     */
    private ZimChatPeopleEntity chatBean;
    /**
     * wantPhoto and wantString are plain text, null until set.
     */
    private String wantPhoto;
    private String wantString;
    /**
     * Reads 0 until set.
     */
    private int appNumber;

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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getSerialDescr() {
        return serialDescr;
    }

    public void setSerialDescr(String serialDescr) {
        this.serialDescr = serialDescr;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPersonalSign() {
        return personalSign;
    }

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }

    public String getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(String anchorType) {
        this.anchorType = anchorType;
    }

    public String getLabelSelfEvaluation() {
        return labelSelfEvaluation;
    }

    public void setLabelSelfEvaluation(String labelSelfEvaluation) {
        this.labelSelfEvaluation = labelSelfEvaluation;
    }

    public String getLabelTopic() {
        return labelTopic;
    }

    public void setLabelTopic(String labelTopic) {
        this.labelTopic = labelTopic;
    }

    public ZimDynamicBean getDynamicBean() {
        return dynamicBean;
    }

    public void setDynamicBean(ZimDynamicBean dynamicBean) {
        this.dynamicBean = dynamicBean;
    }

    /**
     * Returns the stored list itself, so a caller's changes affect this object.
     */
    public List<ZimVideo> getVideoUrls() {
        return videoUrls;
    }

    public void setVideoUrls(List<ZimVideo> videoUrls) {
        this.videoUrls = videoUrls;
    }

    /**
     * Same as above: the stored list is returned directly.
     */
    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    public String getChatDataDetail() {
        return chatDataDetail;
    }

    public void setChatDataDetail(String chatDataDetail) {
        this.chatDataDetail = chatDataDetail;
    }

    public String getChatDataAddress() {
        return chatDataAddress;
    }

    public void setChatDataAddress(String chatDataAddress) {
        this.chatDataAddress = chatDataAddress;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getChat() {
        return chat;
    }

    public void setChat(int chat) {
        this.chat = chat;
    }

    public ZimChatPeopleEntity getChatBean() {
        return chatBean;
    }

    public void setChatBean(ZimChatPeopleEntity chatBean) {
        this.chatBean = chatBean;
    }

    public String getWantPhoto() {
        return wantPhoto;
    }

    public void setWantPhoto(String wantPhoto) {
        this.wantPhoto = wantPhoto;
    }

    public String getWantString() {
        return wantString;
    }

    public void setWantString(String wantString) {
        this.wantString = wantString;
    }

    public int getAppNumber() {
        return appNumber;
    }

    public void setAppNumber(int appNumber) {
        this.appNumber = appNumber;
    }

    /** 主播的约会列表（/api/appointment/list/anchor）。 */
    public static class AppQueryListEntity {
        /** 一条约会。 */
        public static class DataBean {
            /**
             * Kept as text exactly as given, with no date parsing here.
             */
            private String createTime;
            private String name;
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
