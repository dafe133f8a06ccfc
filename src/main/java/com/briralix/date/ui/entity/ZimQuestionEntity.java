/*
 * Holds one queued question as an int user id and its text; the id defaults to 0 and the text to
 * null.
 */
package com.briralix.date.ui.entity;

/**
 * 待发送的打招呼问题（SP QUESTION 里的一项）。
 */
public class ZimQuestionEntity {
    private int userid;
    private String content;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
