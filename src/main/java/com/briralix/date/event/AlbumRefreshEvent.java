/*
 * Event carrying one string that cannot change after construction.
 */
package com.briralix.date.event;

/**
 * 相册有变化事件（EventBus）：data 是变化的照片地址。
 */
public class AlbumRefreshEvent {
    private String data;

    /**
     * Leaves data null.
     */
    public AlbumRefreshEvent() {
    }

    public AlbumRefreshEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
