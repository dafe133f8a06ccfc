/*
 * Holds one post's creation time, text, topic, media links and comment count as a plain mutable
 * bean. No method checks or converts a value, so any string may be null, and which media link a
 * caller should read depends on the fileType value it finds.
 */
package com.briralix.date.model.entity;

/**
 * 一条动态。fileType 为 "P" 时是图片（photoUrl），否则是视频（videoUrl）。
 */
public class ZimDynamicBean {
    /**
     * Kept as the text it was given; the bean does no date parsing or formatting.
     */
    private String createTime;
    private String content;
    private String topicName;
    private String fileType;
    private String photoUrl;
    private String videoUrl;
    private int commentNum;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
