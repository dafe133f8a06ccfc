/*
 * Carries the support QQ number and email as two strings with plain accessors; a field absent from
 * the response stays null.
 */
package com.briralix.date.ui.entity;

/**
 * 客服联系方式（/api/kefu/info 的 data）。
 */
public class KefuInfo {
    private String qq;
    private String email;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
