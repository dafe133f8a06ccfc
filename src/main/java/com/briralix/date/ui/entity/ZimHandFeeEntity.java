/*
 * Holds one row of the fee ticker as a name and an info string with plain accessors; both stay
 * null until set.
 */
package com.briralix.date.ui.entity;

/**
 * 话费领取滚动条的一行。
 */
public class ZimHandFeeEntity {
    private String name;
    private String info;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
