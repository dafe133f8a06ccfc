/*
 * Plain bean with a getter and setter for each field. userid and age are primitives that read 0
 * until set, and the text fields stay null until set.
 */
package com.briralix.date.model.entity;

/**
 * 关注、粉丝、被喜欢、谁看过我列表的一项。
 */
public class ZimCommonBean {
    private long userid;
    private String nickName;
    private String photo;
    private int age;
    /**
     * Kept as text, with no date parsing or validation here.
     */
    private String createTime;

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
