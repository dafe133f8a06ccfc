/*
 * Plain carrier for one string body, which is null until set.
 */
package com.briralix.date.entity.model;

/**
 * 应约内容事件（EventBus）。
 */
public class Note {
    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
