/*
 * Pairs an int type with a JSON string; both are fixed by the constructor, since there are no
 * setters.
 */
package com.briralix.date.ui.entity;

/**
 * 消息事件（EventBus）：type 是事件类型（或发消息人的ID），data 是事件的 JSON 数据。
 */
public class ZimEventBusEntity {
    private int type;
    private String data;

    public ZimEventBusEntity(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
