/*
 * Wraps a support chat history response: a status code and a list of messages, each with a sender
 * tag, text and creation time.
 */
package com.briralix.date.ui.entity;

import java.util.List;

/**
 * 客服聊天记录。
 */
public class ZimKefuMsg {
    /**
     * A primitive int, so it reads 0 when the response omits it.
     */
    private int code;
    /**
     * Stays null when never set, so an absent list is distinct from an empty one.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** 一条客服消息：sendFrom 为 "user" 时是用户发的。 */
    public static class DataBean {
        private String sendFrom;
        private String content;
        /**
         * Kept as the raw string received, with no parsing here.
         */
        private String createTime;

        public String getSendFrom() {
            return sendFrom;
        }

        public void setSendFrom(String sendFrom) {
            this.sendFrom = sendFrom;
        }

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
    }
}
