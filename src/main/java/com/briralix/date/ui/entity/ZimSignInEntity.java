/*
 * Holds the sign-in result as an int code and a message string with plain accessors.
 */
package com.briralix.date.ui.entity;

/**
 * 签到接口 /api/fee/sign 的返回。
 */
public class ZimSignInEntity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
