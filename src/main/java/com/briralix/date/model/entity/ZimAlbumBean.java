/*
 * Holds one album photo's ids, image URL, landscape flag and submit time, and is serializable so
 * it can be passed whole. Identity rests only on the photo URL, so collections treat entries with
 * the same URL as one photo.
 */
package com.briralix.date.model.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * Description:
 * ZIM 相册信息 Bean
 */
public class ZimAlbumBean implements Serializable{

    private long photoid;
    private long userid;
    private String photoUrl;  //相册图片
    private String isLandscape; //是否横图
    private String submitTime; //照片提交时间

    public ZimAlbumBean() {

    }

    public ZimAlbumBean(long photoid, long userid, String photoUrl, String isLandscape, String submitTime) {
        this.photoid = photoid;
        this.userid = userid;
        this.photoUrl = photoUrl;
        this.isLandscape = isLandscape;
        this.submitTime = submitTime;
    }

    @Override
    public boolean equals(Object obj) {
        // Two beans are equal when their photo URLs match, even if photoid, userid or submitTime
        // differ. Two null URLs also count as equal, because Objects.equals treats a null pair as
        // equal. Any other type falls through to identity comparison.
        if (obj instanceof ZimAlbumBean) {
            ZimAlbumBean bean = (ZimAlbumBean) obj;
            return Objects.equals(photoUrl, bean.getPhotoUrl());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes only photoUrl, which matches equals and gives 0 for a null URL, so HashSet and
        // HashMap keep one entry per URL.
        return Objects.hashCode(photoUrl);
    }

    public String getIsLandscape() {
        return isLandscape;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public long getPhotoid() {
        return photoid;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public long getUserid() {
        return userid;
    }

    public void setIsLandscape(String isLandscape) {
        this.isLandscape = isLandscape;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPhotoid(long photoid) {
        this.photoid = photoid;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
