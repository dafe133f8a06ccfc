/*
 * Holds the type string of a push payload, which is null until set.
 */
package com.briralix.date.ui.entity.message;

/**
 * 推送初始化消息的内容，如 {"type":"init_default"}。
 */
public class ZimSocketPayload {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
