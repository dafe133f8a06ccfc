/*
 * Holds one comment on a date: author name, text, photo address, creation time and a comment
 * count, with plain accessors.
 */
package com.briralix.date.ui.entity;

/**
 * 约会的一条评论。
 */
public class ZimDateBeanCommentEntity {
    /**
     * Kept as the string the source supplies; no parsing or time zone handling happens here.
     */
    private String createTime;
    private String name;
    /**
     * A primitive int, so it reads 0 when the field was never set.
     */
    private int commentCount;
    private String content;
    private String photo;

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

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
