/*
 * Describes one anchor in the home list, mixing fields filled from the server with four boolean
 * flags that the app sets locally. Every field has a plain getter and setter, and nothing is
 * derived.
 */
package com.briralix.date.ui.entity;

/**
 * 首页主播（/api/voice/anchor/list 的一项，也存进 firstList）。show/click/randomShowKm/pre 是本地状态。
 */
public class ZimGirlBean {
    /**
     * A primitive long, so it reads 0 when absent.
     */
    private long userid;
    private String name;
    private String photoUrl;
    /**
     * Online state, anchor type, distance and state are all kept as raw strings, so comparisons
     * and formatting happen wherever they are read.
     */
    private String onlineState;
    private String anchorType;
    private String distance;
    private String state;
    /**
     * The four local flags start false on each new instance unless the source data sets them, and
     * they change only through their setters.
     */
    private boolean show;
    private boolean click;
    private boolean randomShowKm;
    private boolean pre;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public String getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(String anchorType) {
        this.anchorType = anchorType;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public boolean isRandomShowKm() {
        return randomShowKm;
    }

    public void setRandomShowKm(boolean randomShowKm) {
        this.randomShowKm = randomShowKm;
    }

    public boolean isPre() {
        return pre;
    }

    public void setPre(boolean pre) {
        this.pre = pre;
    }
}
