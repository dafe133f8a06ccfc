/*
 * Mirrors the current user's record: identity, profile, balance and social counters, as mutable
 * fields behind plain getters and setters. Nothing is validated, so numeric fields read 0 and
 * strings read null until a value is set, and the bean keeps no link between fields.
 */
package com.briralix.date.model.entity;

/**
 * 当前用户（/api/user/login、/api/user/info 的 data）。
 */
public class ZimUserBean {
    /**
     * A long, so ids beyond the int range are kept without loss.
     */
    private long userid;
    private String createTime;
    private String nickName;
    private String photo;
    /**
     * Whole-number balance; the default of 0 can't be told apart from a real zero balance.
     */
    private int coin;
    /**
     * Stored as an int rather than a boolean; the bean gives its values no meaning, so callers
     * compare them themselves.
     */
    private int vip;
    private String address;
    private String phone;
    private String imei;
    private int height;
    /**
     * Kept as one string; any splitting into separate labels is left to the caller.
     */
    private String label;
    private String emotionState;
    /**
     * These social counters are ints; nothing here keeps them non-negative or in step with each
     * other.
     */
    private int concerns;
    private int fans;
    private int beliked;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getEmotionState() {
        return emotionState;
    }

    public void setEmotionState(String emotionState) {
        this.emotionState = emotionState;
    }

    public int getConcerns() {
        return concerns;
    }

    public void setConcerns(int concerns) {
        this.concerns = concerns;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getBeliked() {
        return beliked;
    }

    public void setBeliked(int beliked) {
        this.beliked = beliked;
    }
}
