/*
 * Two-field response holder. Both fields are primitives, so they read 0 until set.
 */
package com.briralix.date.model.entity;

/**
 * 设备激活接口 /api/register/active 的返回：code 为 0 时 data 是激活记录ID。
 */
public class ActiveData {
    private int code;
    private long data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }
}
