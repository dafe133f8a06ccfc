/*
 * Plain carrier for one string, which is null until set.
 */
package com.briralix.date.entity.model;

/**
 * 已打招呼事件（EventBus）：text 是主播ID。
 */
public class Label {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
