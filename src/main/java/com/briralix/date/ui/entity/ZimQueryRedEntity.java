/*
 * Holds a status code and a boolean flag; both are primitives, so a missing field reads as 0 or
 * false.
 */
package com.briralix.date.ui.entity;

/**
 * 红点查询的返回：data 为 true 时显示红点。
 */
public class ZimQueryRedEntity {
    private int code;
    private boolean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
